/*
 * A ViewPager that drops out of touch handling when scrollEnabled is false, so gestures no longer
 * turn pages. Pages can still be changed from code.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的ViewPager，关闭后只能通过setCurrentItem切换页面
 */
public class ScrollTabViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public ScrollTabViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollTabViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scrollEnabled 是否允许手势滑动翻页
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when paging is disabled super is never consulted. No drag
        // starts, and returning false leaves the touch to the child views.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the event, so it goes back up to the parent instead of moving
        // the pager.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
