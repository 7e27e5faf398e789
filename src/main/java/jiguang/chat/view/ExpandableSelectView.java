/*
 * A RelativeLayout, built in code, that places a grid RecyclerView above a small right-aligned
 * text toggle with a leading icon. Callers set the column count with initRecycleView and the
 * adapter with setAdapter. Tapping the toggle swaps its label and icon, flips isExpand and passes
 * the new value to the registered listener. The view never resizes or filters the list itself, so
 * showing more or fewer items is up to that listener.
 */
package jiguang.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;

public class ExpandableSelectView extends RelativeLayout implements View.OnClickListener {

    /**
     * Starts true while the label shows 展开; each tap flips it before the listener is told.
     */
    private boolean isExpand = true;
    private TextView tv;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private OnExpandOrCollspeClickListener listener;


    public ExpandableSelectView(Context context) {
        this(context, null);
    }

    public ExpandableSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        // The id has to be set before the toggle's BELOW rule reads it; otherwise getId() would
        // return View.NO_ID and the toggle would have no valid anchor under the list.
        recyclerView.setId(1);
        addView(recyclerView);

        tv = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the toggle under the list, aligned right with a 10 dp inset.
        params.rightMargin = RxImageTool.dp2px(10.0F);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(BELOW, recyclerView.getId());
        tv.setId(2);
        tv.setTextSize(12.0F);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setText("展开");
        tv.setLayoutParams(params);
        tv.setOnClickListener(this);
        Drawable expand = ContextCompat.getDrawable(context, R.drawable.expand);
        setDrawable(expand);
        addView(tv);
    }

    private void setDrawable(Drawable drawable) {
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to a 10 dp
        // square first; without bounds the icon would not show.
        drawable.setBounds(0, 0, RxImageTool.dp2px(10.0F), RxImageTool.dp2px(10.0F));
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setCompoundDrawablePadding(RxImageTool.dp2px(5.0F));
    }


    /**
     * Must run before items can be shown, because the RecyclerView has no layout manager until
     * then. setHasFixedSize tells it that adapter changes do not change its own size.
     */
    public void initRecycleView(Context context, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        // Trace: isExpand starts true, so the first tap shows 收起 with the collspe icon, flips
        // isExpand to false and reports false; the next tap restores 展开 with the expand icon and
        // reports true.
        tv.setText(isExpand ? "收起" : "展开");
        Drawable drawable = isExpand ? ContextCompat.getDrawable(getContext(), R.drawable.collspe) : ContextCompat.getDrawable(getContext(), R.drawable.expand);
        setDrawable(drawable);
        isExpand = !isExpand;
        if (listener != null) {
            listener.isExpand(isExpand);
        }
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnExpandOrCollspeClickListener listener) {
        this.listener = listener;
    }

    public void setText(String content){
        // Replaces only the label; the icon and isExpand stay, and the next tap sets the text
        // again.
        tv.setText(content);
    }

    /**
     * Receives isExpand as it stands after each toggle.
     */
    public interface OnExpandOrCollspeClickListener {
        void isExpand(boolean isExpand);
    }
}
