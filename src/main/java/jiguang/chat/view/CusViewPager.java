/*
 * A ViewPager that also takes over a touch gesture once a move is more horizontal than vertical,
 * added to its own intercept decision.
 */
package jiguang.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CusViewPager extends ViewPager {
    private int mLastX;
    private int mLastY;

    public CusViewPager(@NonNull Context context) {
        super(context);
    }

    public CusViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isHorizontalScroll(int x, int y) {
        int deltaX = Math.abs(x - mLastX);
        int deltaY = Math.abs(y - mLastY);
        // A tie counts as vertical: a move from (100,100) to (110,104) gives 10 > 4 and
        // intercepts, while a move to (105,105) does not.
        return deltaY < deltaX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                flag = isHorizontalScroll(x, y);
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
        }
        // Updated for every action, so the first move is measured from the down position.
        mLastX = x;
        mLastY = y;
        // The parent is always called, so its drag tracking sees every event.
        boolean superFlag = super.onInterceptTouchEvent(ev);
        return flag||superFlag;
    }


}
