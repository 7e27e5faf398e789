/*
 * Base class for the label-selection fragments, with an empty lazyLoad and a helper that redraws
 * one ListView row in place.
 */
package com.velnorel.lemon.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 标签选择基类
 */
public class LabelSelectBaseFragment extends BaseFragment {
    @Override
    protected void lazyLoad() {

    }

    /**
     * 定量更新ListView某一行下标的item
     */
    protected void updateItem(ListView lv, BaseAdapter adapter, int index) {
        // Does nothing for a null list or adapter, a negative index, or a row that is off screen.
        // The child index is the position minus the first visible position, for example 7 - 5 = 2,
        // and passing that view lets getView rebind it in place.
        if (null == lv || null == adapter) return;
        if (index < 0) return;
        int start = lv.getFirstVisiblePosition();
        int end = lv.getLastVisiblePosition();
        if (index >= start && index <= end) {
            View view = lv.getChildAt(index - start);
            adapter.getView(index, view, lv);
        }

    }


}
