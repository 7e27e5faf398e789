/*
 * An ItemTouchHelper that keeps its ItemDragAndSwipeCallback so it can pass a swipe allow-list to
 * it; the callback checks that list in getMovementFlags.
 */
package com.velnorel.lemon.view;

import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * 事务列表的ItemTouchHelper：可以指定哪些数据允许侧滑。
 */
public class CusItemTouchHelper extends ItemTouchHelper {

    private final ItemDragAndSwipeCallback mCallback;

    public CusItemTouchHelper(ItemDragAndSwipeCallback callback) {
        super(callback);
        mCallback = callback;
    }

    /**
     * 只有这个列表里的数据行可以侧滑
     */
    public void setEnableSwipeList(List<?> enableSwipeList) {
        mCallback.setEnableSwipeList(enableSwipeList);
    }
}
