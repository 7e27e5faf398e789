/*
 * Passes each of the three constructors straight to RecyclerView and adds no behaviour, so layouts
 * can name it as its own view type.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 事务列表用的RecyclerView；下拉刷新和加载更多由外层SwipeRefreshLayout和适配器完成。
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
