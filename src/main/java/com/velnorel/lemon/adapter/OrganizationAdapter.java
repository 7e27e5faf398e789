/*
 * Binds organization rows with the group name, the member count followed by a people suffix, and a
 * cover icon chosen from the organization type. convert casts each untyped item before binding.
 */
package com.velnorel.lemon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import jiguang.chat.entity.OrganizationInfoBean;

public class OrganizationAdapter extends BaseQuickAdapter {

    public OrganizationAdapter(int layoutResId) {

        super(layoutResId);
    }

    /**
     * Maps the class, school and area types to their icons; any other type falls back to the class
     * icon. A null type throws, because a switch on a String calls hashCode.
     */
    private int iconForType(String type){

        switch (type){

            case "class" : {return R.drawable.class_pic;}
            case "school" : {return R.drawable.school;}
            case "area" : {return R.drawable.organization;}
            default:return R.drawable.class_pic;
        }
    }

    protected void bindOrganization(BaseViewHolder helper, OrganizationInfoBean.OrganizationInfo organizationInfo) {

        helper.setText(R.id.tv_organ_name, organizationInfo.groupName)
                .setText(R.id.tv_organ_members_num,organizationInfo.userCount + "人")
                .setImageResource(R.id.album_cover,iconForType(organizationInfo.type));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindOrganization(helper,(OrganizationInfoBean.OrganizationInfo) item);
    }
}
