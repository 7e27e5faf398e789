/*
 * Binds groups into list rows that show grade plus class name, member count and a fixed "下级"
 * label, with the row's checkbox hidden.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.AvailableGroupBean;

import java.util.List;

public class AvailableGroupAdapter extends BaseQuickAdapter {
    public AvailableGroupAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindAvailableGroup(BaseViewHolder helper, AvailableGroupBean.DataBean item) {
        // Hides the checkbox because this list offers no selection.
        helper.setGone(R.id.checkbox_id, false);
        helper.setText(R.id.tv_name, item.gradename + item.classname);
        // e.g. a ct of 32 shows as " (32)".
        helper.setText(R.id.num, " (" + item.ct + ")");
        helper.setText(R.id.department_type, "下级");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindAvailableGroup(helper, (AvailableGroupBean.DataBean) o);
    }
}
