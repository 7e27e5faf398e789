/*
 * Shows contact labels in a list, one row each with the label name and a member count. The library
 * base class calls convert for every row, and convert casts the raw item and passes it to the
 * typed binder.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.ContactLabelListBean;

import java.util.List;

public class ContactLabelAdapter extends BaseQuickAdapter {

    public ContactLabelAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindContactLabelItem(BaseViewHolder holder, ContactLabelListBean.DataBean item) {
        holder.setText(R.id.tv_name, item.getLabelName());
        // With selectedNum 3 and getNum() 10 the count reads "(3/10)". With selectedNum 0 the
        // selected part is left out and it reads "(10)".
        holder.setText(R.id.num, "(" + (item.selectedNum == 0 ? "" : item.selectedNum + "/") + item.getNum() + ")");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindContactLabelItem(holder, (ContactLabelListBean.DataBean) o);
    }
}
