/*
 * Wraps the header_view layout as a header bar. Its left and right buttons, title and sub-layout
 * are looked up by id on each call, and its setters return the same HeaderView so calls can be
 * chained. Both constructors inflate the layout into the view itself. onMeasure then moves the
 * sub-layout down by the system status bar height.
 */
package com.galtalin.baselib.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalin.baselib.R;

public class HeaderView extends LinearLayout {

    /**
     * Kept so onMeasure can read the status bar height from this context's resources.
     */
    private Context context;
    /**
     * inflate with attachToRoot true returns the root it was given, so this holds this HeaderView
     * itself and every lookup searches its inflated children.
     */
    private ViewGroup layout;

    public HeaderView(Context context) {
        super(context);
        this.context = context;

        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.header_view, this, true);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.header_view, this, true);
    }

    // 状态栏高度
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status_bar_height dimen, and the next line reads its value
        // in pixels for the current display.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public ImageView getLeftBtn() {
        return (ImageView) layout.findViewById(R.id.header_left_btn);
    }

    public ImageView getRightBtn() {
        return (ImageView) layout.findViewById(R.id.header_right_btn);
    }

    public TextView getRightTxtBtn() {
        return (TextView) layout.findViewById(R.id.header_right_txt_btn);
    }

    public RelativeLayout getSubLayout() {
        return (RelativeLayout) layout.findViewById(R.id.header_sub_layout);
    }

    public TextView getTitleView() {
        return (TextView) layout.findViewById(R.id.header_title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        RelativeLayout subLayout = getSubLayout();
        if (subLayout != null) {
            // The cast to LinearLayout's LayoutParams needs the sub-layout's direct parent in
            // header_view to be a LinearLayout.
            LayoutParams layoutParams = (LayoutParams) subLayout.getLayoutParams();
            // Runs on every measure pass, so the top margin always matches the current status bar
            // height; the other three margins are set to zero.
            layoutParams.setMargins(0, getStatusBarHeight(context), 0, 0);
            subLayout.setLayoutParams(layoutParams);
        }
    }

    public HeaderView setImageResource(int viewId, int resId) {
        // The view found for viewId must be an ImageView or the cast throws ClassCastException;
        // both setText methods need a TextView in the same way.
        ImageView iv = (ImageView) layout.findViewById(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public HeaderView setOnClickListener(int viewId,
                                             View.OnClickListener l) {
        layout.findViewById(viewId).setOnClickListener(l);
        return this;
    }

    public HeaderView setText(int viewId, String value) {
        TextView view = (TextView) layout.findViewById(viewId);
        view.setText(value);
        return this;
    }

    public HeaderView setText(int viewId, int strId) {
        TextView view = (TextView) layout.findViewById(viewId);
        view.setText(strId);
        return this;
    }

    public HeaderView setVisible(int viewId, int visible) {
        // visible takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or
        // View.GONE.
        layout.findViewById(viewId).setVisibility(visible);
        return this;
    }
}
