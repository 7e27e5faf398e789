/*
 * Both touch methods always return false, so the pager neither takes touches from its pages nor
 * drags. Pages change only through setCurrentItem, and gestures go to the lists and nested pagers
 * inside.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager：页面只随选项卡切换，滑动手势留给页面里的列表和子ViewPager。
 */
public class ViewPagerSlide extends ViewPager {

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
