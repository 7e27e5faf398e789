/*
 * Lists organisations or departments by name with a check mark whose image follows each item's
 * selected flag and whose visibility comes from the editable flag given to the constructor. Taps
 * on the whole row and on its right-hand part are registered as child clicks, so the screen tells
 * them apart through the base adapter's child click listener.
 */
package com.velnorel.lemon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import jiguang.chat.entity.OrgAndDeptBean;

/**
 * 机构和部门
 */

public class OrgAndDeptAdapter extends BaseQuickAdapter<OrgAndDeptBean.ResultBean, BaseViewHolder> {

    private boolean editable;

    public OrgAndDeptAdapter(int layoutResId, boolean editable) {
        super(layoutResId);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgAndDeptBean.ResultBean item) {
        bindOrgDept(helper, item);
    }

    protected void bindOrgDept(BaseViewHolder helper, OrgAndDeptBean.ResultBean resultBean) {
        helper.setGone(R.id.check_btn1, true);
        helper.setGone(R.id.num,false);
        // This call overrides the one above for the same view, so editable alone decides the check
        // mark's visibility.
        helper.setGone(R.id.check_btn1,!editable);
        helper.setImageResource(R.id.check_btn1,resultBean.selected ?
                R.drawable.check_mark_blue : R.drawable.check_mark_gray);
        helper.setText(R.id.tv_name,resultBean.orgName);
        // Registered as child clicks so the two areas can lead to different actions.
        helper.addOnClickListener(R.id.right_lay);
        helper.addOnClickListener(R.id.contact_item_lay);
    }
}
