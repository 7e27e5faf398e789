/*
 * Shows map search results (PoiItem) as rows with a title, a snippet and a check mark. It also
 * stores a selected index for callers to read and set.
 */
package com.velnorel.lemon.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import java.util.List;

public class PoiSiteAdapter extends BaseQuickAdapter {
    /**
     * Starts at -1 before any setSelectedPosition call, and no binding code reads it.
     */
    private int selectedPosition = -1;


    public PoiSiteAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindPoiItem(BaseViewHolder holder, PoiItem item) {
        holder.setText(R.id.tv_site, item.getTitle());
        holder.setText(R.id.tv_sub_site, item.getSnippet());
        // setGone shows the check mark only when the item's email field holds the marker "checked"
        // and hides it otherwise. The mark therefore follows that field, not selectedPosition.
        holder.setGone(R.id.iv_checked, "checked".equals(item.getEmail()));
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindPoiItem(holder, (PoiItem) o);
    }
}
