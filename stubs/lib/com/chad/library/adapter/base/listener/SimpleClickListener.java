// Stand-in for BRVAH 2.x's SimpleClickListener: a RecyclerView touch listener for row clicks;
// callers use its TAG as a log tag, and OnItemClickListener does the work.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    public static String TAG = "SimpleClickListener";
}
