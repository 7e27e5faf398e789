/*
 * Lays children out in a row. onMeasure re-measures the first child to the full width, which
 * places the remaining children past the right edge. A left drag scrolls the whole layout by the
 * finger's distance, clamped between 0 and the menus' total width. Release or cancel then snaps it
 * fully open or shut. downX and downScrollX are recorded on ACTION_DOWN, in whichever of
 * onInterceptTouchEvent or onTouchEvent receives it, and each ACTION_MOVE measures from them.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：第一个子View为内容，占满宽度；其余子View为右侧菜单，左滑露出，松手后展开或收起
 */
public class SwipeMenuLayout extends LinearLayout {

    private boolean swipeEnable = true;
    private final int touchSlop;
    private float downX;
    private int downScrollX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A move must go further than this before the touch is taken from the children, so taps
        // and small jitters still reach them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Switching swiping off also closes a menu that is currently open.
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容占满整行，菜单排在可见区域右侧
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Only the width changes, forced to this layout's measured width; the height stays as
            // first measured. The following children are laid out after it, beyond the visible
            // area.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private int getMenuWidth() {
        int width = 0;
        // Starts at index 1 to skip the content view; with a single child the menu width is 0 and
        // no drag can move anything.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // Storing the current scroll lets a drag continue from an already open menu instead of
            // jumping back to 0.
            downScrollX = getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only horizontal distance is compared, so a purely vertical move never makes this
            // layout take the touch.
            return Math.abs(ev.getX() - downX) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the scroll at the down event plus how far the finger moved left.
                // Example: down at x 300 with scroll 0, finger at 220 gives 80. With a 150-pixel
                // menu, scroll is 80. A finger at 100 gives 200, clamped to 150. Moving right of
                // the start gives a negative value, clamped to 0.
                int x = downScrollX + (int) (downX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过菜单一半宽度则展开，否则收起
                scrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
