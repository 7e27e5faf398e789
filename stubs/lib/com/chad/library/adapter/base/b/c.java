// Stand-in for BRVAH 2.x's OnItemSwipeListener (obfuscated b.c): a = swipe start, b = clear view,
// c = swiped away, a(Canvas,...) = swipe moving.
package com.chad.library.adapter.base.b;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface c {
    void a(RecyclerView.ViewHolder viewHolder, int pos);

    void b(RecyclerView.ViewHolder viewHolder, int pos);

    void c(RecyclerView.ViewHolder viewHolder, int pos);

    void a(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
