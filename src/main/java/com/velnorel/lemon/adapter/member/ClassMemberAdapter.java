/*
 * Item provider that draws one class member row in a multi-type list. convert casts the item to
 * ClassMemberBean.ClassMember, and bindMember sets the name, roles and avatar, registers child
 * clicks and applies the swipe flag fixed at construction.
 */
package com.velnorel.lemon.adapter.member;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.SwipeMenuLayout;

import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.utils.AvatarUrlUtils;

/**
 * 班级成员列表适配器
 *
 */
public class ClassMemberAdapter extends BaseItemProvider {

    private final boolean swipeEnabled;

    public ClassMemberAdapter(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void convert(BaseViewHolder holder, Object classMember, int position) {
        bindMember(holder, (ClassMemberBean.ClassMember) classMember, position);
    }

    @Override
    public int layout() {
        return R.layout.layout_member_item;
    }

    public void bindMember(BaseViewHolder holder, ClassMemberBean.ClassMember member, int position) {
        holder.setText(R.id.tv_title, member.uname);
        holder.setText(R.id.tv_sub_title, member.roles);
        // The default image is chosen from the role parsed from the user id and is passed to both
        // Glide option builders.
        int defHeader = UserInfoBean.getSelectedRoleImg(AvatarUrlUtils.parseRoleFromUserId(member.userid));
        com.bumptech.glide.Glide.with(mContext)
                .load(StringUtils.resolveImageUrl(StringUtils.resolveImageUrl(member.head)))
                .apply(GlideUtils.getRequestOptions(defHeader, defHeader))
                .apply(GlideUtils.loadRoundedImage(mContext, defHeader, 90.0F))
                .into((ImageView) holder.getView(R.id.iv_header));


        // Clicks on the delete button and the content area are reported to the owning adapter's
        // child click listener, not handled here.
        holder.addOnClickListener(R.id.btn_delete);
        holder.addOnClickListener(R.id.llContent);
        SwipeMenuLayout smlLayout = holder.getView(R.id.swipeLayout);
        // Swiping follows the constructor argument.
        smlLayout.setSwipeEnable(swipeEnabled);

    }

    /**
     * 0 keeps this provider apart from RoleTextAdapter, which returns -1.
     */
    @Override
    public int viewType() {
        return 0;
    }
}
