/*
 * Turns raw RecyclerView touches into item clicks. Every touch goes through a
 * GestureDetectorCompat, and both a single tap and a long press are resolved to the ViewHolder
 * under the touch point and passed to the abstract onItemClick.
 */
package com.velnorel.lemon.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    public RecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector uses the RecyclerView's own context, so the listener can be built as soon
        // as a RecyclerView exists.
        this.gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureListener());
    }

    /**
     * The event is passed to the detector but false is returned, so the RecyclerView keeps its own
     * scrolling and the child views still get their touches.
     */
    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // A press that lands between rows or outside every child finds no view, and then no
            // click is reported.
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                RecyclerItemClickListener.this.onItemClick(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != child) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                onItemClick(holder);
            }
            return true;
        }
    }
}
