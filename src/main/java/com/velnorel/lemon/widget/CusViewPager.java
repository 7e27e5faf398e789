/*
 * A ViewPager that claims a gesture for paging once a move goes further sideways than up or down
 * since the previous event, and otherwise defers to ViewPager's own decision.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CusViewPager extends ViewPager {

    public CusViewPager(@NonNull Context context) {
        super(context);
    }

    public CusViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private int mLastX;

    private int mLastY;

    /**
     * Compares the axis distances from the last point: moving from (100,200) to (130,210) gives 30
     * against 10, so true; a tie is false.
     */
    private boolean isHorizontalScroll(int x, int y) {
        if (Math.abs(y - mLastY) < Math.abs(x - mLastX)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        boolean isIntercept = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isIntercept = isHorizontalScroll(x, y);
                break;

            case MotionEvent.ACTION_UP:
                break;
        }

        // Stored on every event, so the first move is measured from the down point.
        mLastX = x;
        mLastY = y;

        boolean superValue = super.onInterceptTouchEvent(event);

        return isIntercept || superValue;
    }


}
