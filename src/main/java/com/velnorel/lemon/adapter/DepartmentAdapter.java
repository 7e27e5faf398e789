/*
 * Shows lower-level departments in a list, one row each with the department name and a member
 * count. The untyped convert callback casts each item and passes it to bindDepartmentItem.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.DepartmentInfoBean;

import java.util.List;

public class DepartmentAdapter extends BaseQuickAdapter {

    public DepartmentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindDepartmentItem(BaseViewHolder holder, DepartmentInfoBean.LowDepartmentListBean item) {
        holder.setText(R.id.tv_name, item.getDepartmentName());
        // With selectedNum 4 and getMemberNum() 12 this gives "(4/12)". When selectedNum is 0 only
        // the total shows, as in "(12)".
        holder.setText(R.id.num, "(" + (item.selectedNum == 0 ? "" : item.selectedNum + "/") + item.getMemberNum() + ")");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindDepartmentItem(holder, (DepartmentInfoBean.LowDepartmentListBean) o);
    }
}
