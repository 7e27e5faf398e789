/*
 * Item provider that shows a class member's remark1 in upper case as a plain text row, after
 * convert casts the item to ClassMemberBean.ClassMember.
 */
package com.velnorel.lemon.adapter.member;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velnorel.lemon.R;

import jiguang.chat.entity.ClassMemberBean;

/**
 * 文字角色列表适配器
 *
 */
public class RoleTextAdapter extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder holder, Object classMember, int position) {
        bindRole(holder, (ClassMemberBean.ClassMember) classMember, position);
    }

    @Override
    public int layout() {
        return R.layout.just_text;
    }

    public void bindRole(BaseViewHolder holder, ClassMemberBean.ClassMember member, int position) {
        String remark1 = member.remark1;
        Log.e("LabelSelectAllCourseSubjectFragment", "convert: "+remark1 );
        // Null or empty remark1 is passed on unchanged, which leaves the label blank.
        if (!TextUtils.isEmpty(remark1)) {
            remark1=remark1.toUpperCase();
        }
        holder.setText(R.id.tv_role, remark1);
    }

    @Override
    public int viewType() {
        // -1 keeps this provider apart from ClassMemberAdapter's 0.
        return -1;
    }
}
