/*
 * Builds a header bar by inflating the black_header layout into this LinearLayout and exposing its
 * child views by id. The getters look up fixed ids on every call instead of caching them. The
 * chainable setters take any child id and return this, so calls can be strung together. On each
 * measure pass, the sub layout gets a top margin equal to the platform status bar height.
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

public class WhiteHeaderView extends LinearLayout {
    /**
     * Kept so onMeasure can read the status bar height from this context's resources.
     */
    private Context context;
    private ViewGroup layout;

    public WhiteHeaderView(Context context) {
        this(context, null);
    }

    public WhiteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns the root, so layout is this view and lookups
        // search its inflated children.
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.black_header, this, true);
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
            // Push the header content below the status bar
            LayoutParams params = (LayoutParams) subLayout.getLayoutParams();
            // Also resets the left, right and bottom margins to 0, overwriting any values the
            // layout file gave them.
            params.setMargins(0, getStatusBarHeight(context), 0, 0);
            subLayout.setLayoutParams(params);
        }
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name in the android package, and
     * getDimensionPixelSize converts it to whole pixels for the current density.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Each setter needs viewId to name a view of the matching type inside the header, because
     * findViewById returns null for an unknown id and the cast fails for another type.
     */
    public WhiteHeaderView setImageResource(int viewId, int resourceId) {
        ImageView view = (ImageView) layout.findViewById(viewId);
        view.setImageResource(resourceId);
        return this;
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, so the one-argument form still sets
     * a listener on the whole header.
     */
    public WhiteHeaderView setOnClickListener(int viewId, OnClickListener listener) {
        View view = layout.findViewById(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public WhiteHeaderView setText(int viewId, int strId) {
        TextView view = (TextView) layout.findViewById(viewId);
        view.setText(strId);
        return this;
    }

    public WhiteHeaderView setText(int viewId, String str) {
        TextView view = (TextView) layout.findViewById(viewId);
        view.setText(str);
        return this;
    }

    public WhiteHeaderView setVisible(int viewId, int visibility) {
        layout.findViewById(viewId).setVisibility(visibility);
        return this;
    }
}
