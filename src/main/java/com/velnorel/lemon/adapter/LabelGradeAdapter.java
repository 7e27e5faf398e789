/*
 * Shows grade labels in a list, one row each with the grade name and a count. convert casts each
 * item and passes it to bindLabelGradeItem.
 */
package com.velnorel.lemon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.LableGradeResponse;

import java.util.List;

public class LabelGradeAdapter extends BaseQuickAdapter {

    public LabelGradeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindLabelGradeItem(BaseViewHolder holder, LableGradeResponse.DataBean item) {
        holder.setText(R.id.tv_name, item.gradeName);
        // With selectedNum 1 and num 30 this gives "(1/30)". With selectedNum 0 it gives "(30)".
        holder.setText(R.id.num, "(" + (item.selectedNum == 0 ? "" : item.selectedNum + "/") + item.num + ")");
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindLabelGradeItem(holder, (LableGradeResponse.DataBean) o);
    }
}
