/*
 * Shows users being invited as selectable rows with a check mark, an avatar and a name, always
 * using the selected_user_item layout. convert casts each raw item and passes it to
 * bindInvitingUserItem.
 */
package com.velnorel.lemon.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.entity.InvitingUserBeanDataBean;

public class InvitingUserAdapter extends BaseQuickAdapter {

    public InvitingUserAdapter() {
        super(R.layout.selected_user_item);
    }

    protected void bindInvitingUserItem(BaseViewHolder holder, InvitingUserBeanDataBean item) {

        holder.setImageResource(R.id.check_btn, item.isSelected ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);
        // This role image for the user's type stands in while the avatar loads and replaces it if
        // the load fails. The image is center-cropped to the m40dp size.
        int imgResId = UserInfoBean.getSelectedRoleImg(item.type);
        Glide.with(mContext).load(StringUtils.resolveImageUrl(item.header)).apply(GlideUtils.getSizedCenterCropOptions(imgResId, imgResId, mContext.getResources().getDimensionPixelSize(R.dimen.m40dp))).into((ImageView) holder.getView(R.id.user_profile));
        holder.setText(R.id.user_name, item.userName);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindInvitingUserItem(holder, (InvitingUserBeanDataBean) o);
    }
}
