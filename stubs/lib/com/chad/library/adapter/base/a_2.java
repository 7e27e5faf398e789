// Stand-in for BRVAH 2.x's BaseItemDraggableAdapter (obfuscated a_2): an adapter whose rows can be
// swiped away; an ItemTouchHelper callback reports the swipe through the onItemSwipe* hooks.
// a() = enableSwipeItem, a(c) = setOnItemSwipeListener.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.b.c;

import java.util.List;

public abstract class a_2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemSwipeEnabled;
    private c mOnItemSwipeListener;

    public a_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void a() {
        itemSwipeEnabled = true;
    }

    public void a(c listener) {
        mOnItemSwipeListener = listener;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) mOnItemSwipeListener.a(holder, dataPosition(holder));
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) mOnItemSwipeListener.b(holder, dataPosition(holder));
    }

    /** The swiped row leaves the list, then the listener hears of it. */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int pos = dataPosition(holder);
        if (pos >= 0 && pos < mData.size()) {
            mData.remove(pos);
            notifyItemRemoved(holder.getAdapterPosition());
        }
        if (mOnItemSwipeListener != null && itemSwipeEnabled) mOnItemSwipeListener.c(holder, pos);
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean active) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) mOnItemSwipeListener.a(canvas, holder, dX, dY, active);
    }
}
