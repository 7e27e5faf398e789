/*
 * Detects a long-press drag gesture in dispatchTouchEvent without moving any view. A down on an
 * item schedules startDrag after the long-press timeout, and moving beyond the touch slop first
 * cancels it. Releasing while dragging reports the start and drop positions to the listener.
 */
package com.velnorel.lemon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import jiguang.chat.view.MyGridView;

/**
 * 可拖动排序的图片网格：长按一项后拖到另一项上松手，通过OnChanageListener告知起止位置，
 * 由调用方交换数据。
 */
public class DragGridView extends MyGridView {

    private OnChanageListener onChanageListener;
    /**
     * The platform distance in pixels a finger may move before the press stops counting as a long
     * press.
     */
    private final int touchSlop;
    private int downX;
    private int downY;
    /**
     * 按下的位置，长按后开始拖动
     */
    private int dragPosition = INVALID_POSITION;
    private boolean dragging;
    /**
     * Posted on down and removed on up, on cancel or on early movement, so dragging turns true
     * only while the finger is held still.
     */
    private final Runnable startDrag = () -> dragging = true;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                dragPosition = pointToPosition(x, y);
                // A down on empty space schedules nothing, so no drag can start.
                if (dragPosition != INVALID_POSITION) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                if (dragging) {
                    dragging = false;
                    int dropPosition = pointToPosition(x, y);
                    // Only ACTION_UP over an item reports; a cancel or a drop on empty grid space
                    // reports nothing. Example: holding item 2 and releasing on item 5 gives
                    // onChange(2, 5), and releasing on item 2 itself gives onChange(2, 2).
                    if (ev.getAction() == MotionEvent.ACTION_UP && dropPosition != INVALID_POSITION
                            && onChanageListener != null) {
                        onChanageListener.onChange(dragPosition, dropPosition);
                    }
                    // 拖动结束不再当作子项的点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // The real up event is consumed, so the grid sees only the cancel.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnChanageListener {
        /**
         * 把from位置的项拖到了to位置
         */
        void onChange(int from, int to);
    }
}
