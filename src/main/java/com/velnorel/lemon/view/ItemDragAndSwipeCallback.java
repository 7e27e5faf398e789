/*
 * Links ItemTouchHelper swipe events to a BaseItemDraggableAdapter. getMovementFlags decides for
 * each row whether it may swipe. The selection, swipe, clear and draw hooks forward each stage to
 * the adapter's onItemSwipe* methods, and drag moves are refused.
 */
package com.velnorel.lemon.view;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * ItemTouchHelper回调：把行的侧滑交给可侧滑的适配器（onItemSwipe*），不支持拖动排序。
 * 设置了可侧滑列表时，只有列表里的数据行能侧滑。
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final com.chad.library.adapter.base.BaseItemDraggableAdapter mAdapter;
    /**
     * Swipes go toward both start and end by default; setSwipeMoveFlags narrows this.
     */
    private int mSwipeMoveFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    /**
     * Null means every data row may swipe; it is set through the package-private setter, which
     * CusItemTouchHelper calls.
     */
    private List<?> mEnableSwipeList;

    public ItemDragAndSwipeCallback(com.chad.library.adapter.base.BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    void setEnableSwipeList(List<?> enableSwipeList) {
        mEnableSwipeList = enableSwipeList;
    }

    private boolean isDataRow(RecyclerView.ViewHolder viewHolder) {
        int type = viewHolder.getItemViewType();
        // Header, empty, footer and loading rows belong to the adapter's frame, not to the data.
        return type != BaseQuickAdapter.HEADER_VIEW && type != BaseQuickAdapter.EMPTY_VIEW
                && type != BaseQuickAdapter.FOOTER_VIEW && type != BaseQuickAdapter.LOADING_VIEW;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!mAdapter.isItemSwipeEnable() || !isDataRow(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        // Adapter positions count header rows and data indexes do not: with one header, adapter
        // position 3 is data item 2.
        Object item = mAdapter.getItem(viewHolder.getAdapterPosition() - mAdapter.getHeaderLayoutCount());
        // contains uses equals, so an item is allowed when an equal object is in the list.
        if (mEnableSwipeList != null && !mEnableSwipeList.contains(item)) {
            return makeMovementFlags(0, 0);
        }
        // Zero drag flags, together with onMove returning false, keep rows from being reordered.
        return makeMovementFlags(0, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper passes a null holder when a swipe ends, hence the check; only the start of a
        // swipe is forwarded here.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            mAdapter.onItemSwipeStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSwiped(viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call resets the row's translation before the adapter clears its own swipe
        // state.
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemSwipeClear(viewHolder);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            mAdapter.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
