/*
 * A ViewGroup that places children left to right and starts a new line when the next child would
 * pass the width inside the padding. onMeasure and onLayout apply the same wrapping rule, so the
 * measured size matches the positions given. setLables replaces all children with one padded
 * TextView per label and, when clickable, reports the label and its index to the listener.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的标签布局：每个标签一个TextView，一行放不下时换到下一行，点击标签回调其文字和位置
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Read when a label is clicked, not when labels are built, so it can be set before or after
     * setLables; while it is null, clicks do nothing.
     */
    private OnTableItemClickListener listener;

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param lables    标签文字，按顺序显示
     * @param clickable 标签是否可点击
     */
    public void setLables(List<String> lables, boolean clickable) {
        removeAllViews();
        // 8 dp on the left and right and half that, 4 dp, on the top and bottom of each label.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < lables.size(); i++) {
            final int position = i;
            final String lable = lables.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(lable);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            if (clickable) {
                textView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTableItemClickListener(lable, position);
                    }
                });
            }
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width sets no limit, so every child stays on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild subtracts this layout's padding from the parent specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 放不下就换行
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                // This branch runs only when x > 0, so a child wider than the line sits alone on
                // its own line without an empty line before it. With a limit of 300 and widths
                // 120, 120, 120, the third child makes 360 > 300 and moves down by the first
                // line's height.
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            // The reported width is that of the widest line, not the limit.
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is every completed line plus the last one. Two lines of 40 px give 80 plus
        // padding, which resolveSize then fits to the spec's mode.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit comes from the bounds actually given; if they differ from the measured width,
        // the lines can break at other places than onMeasure assumed.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            // Each child is offset by the padding and keeps its measured size.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface OnTableItemClickListener {
        void onTableItemClickListener(String lable, int position);
    }
}
