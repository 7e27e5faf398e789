/*
 * Draws one dot ImageView per ViewPager page inside a LinearLayout and keeps the dot of the
 * selected page highlighted. createPoints rebuilds the dots from pointCount, marks the first one
 * as selected and registers this object as the pager's page-change listener; onPageSelected then
 * moves the highlight by swapping drawables on the old and new dot. setPointCount only takes
 * effect on the next createPoints call.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class PagePointController implements ViewPager.OnPageChangeListener{
    private final ViewPager viewPager;
    /**
     * Remembers the highlighted dot, so each page change updates just two views.
     */
    private ImageView selectedPoint;
    /**
     * Indexed by page position; filled in page order by createPoints.
     */
    private List<ImageView> pointViews = new ArrayList<>();
    private final LinearLayout container;
    private Context context;
    private int pointCount;

    /**
     *
     * @param viewPager 控控制器需要监听的ViewPager
     * @param container 指示点需要添加到的容器
     */
    public PagePointController(Context context, ViewPager viewPager, LinearLayout container, int pointCount) {
        this.context = context;
        this.viewPager = viewPager;
        this.container = container;
        this.pointCount = pointCount;
    }

    public void createPoints() {
        // Both the container and the list are cleared first, so a repeated call replaces the dots
        // instead of adding more.
        container.removeAllViews();
        pointViews.clear();
        // A single LayoutParams object is shared by every dot, and each loop sets the same margins
        // on it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < pointCount; i++) {
            ImageView view = new ImageView(context);
            // Dot 0 starts as circle_white and the rest as circle, matching the pager's first
            // page.
            view.setBackgroundResource(i==0?R.drawable.circle_white:R.drawable.circle);
            if (i==0){
                selectedPoint = view;
            }

            LayoutUtil.getInstance(context);
            // Each dot gets a right margin of 8 dp converted to pixels and no other margin.
            params.setMargins(0, 0, LayoutUtil.dpToPx((float) 8), 0);
            view.setLayoutParams(params);
            container.addView(view);
            pointViews.add(view);
        }
        // onPageSelected only fires once createPoints has registered this listener here.
        viewPager.addOnPageChangeListener(this);
    }


    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes pointViews, so pointCount must cover every page; a position at or
        // beyond pointCount throws IndexOutOfBoundsException.
        ImageView view = pointViews.get(position);
        // The null check covers a selection that arrives while no dot is marked as selected.
        if (selectedPoint!=null){
            selectedPoint.setBackgroundResource(R.drawable.circle);
        }
        view.setBackgroundResource(R.drawable.circle_white);
        selectedPoint = view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
