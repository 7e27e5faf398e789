/*
 * Binds group members into rows with an avatar, a title and a subtitle taken from remark fields.
 * Swiping is switched off on each row, and taps on the content area go to the adapter's
 * child-click listener.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.StringUtils;
import com.velnorel.lemon.widget.SwipeMenuLayout;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.utils.AvatarUrlUtils;

/**
 * 群成员adapter
 */
public class GroupMemberAdapter2 extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public GroupMemberAdapter2(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindGroupMember(BaseViewHolder helper, GroupMemberBean item) {
        String avatarKey = AvatarUrlUtils.toAvatarKey(item.userid);
        // Fallback image chosen from the key derived from the user id; it is used as both
        // placeholder and error image.
        int defaultAvatar = UserInfoBean.getSelectedRoleImg(avatarKey);
        // A null or empty remark3 becomes "", so resolveImageUrl always receives a string.
        String headImage = TextUtils.isEmpty(item.remark3) ? "" : item.remark3;
        com.bumptech.glide.Glide.with(mContext)
                .load(StringUtils.resolveImageUrl(headImage))
                .apply(GlideUtils.getNoTransformOptions(defaultAvatar, defaultAvatar))
                .into((ImageView) helper.getView(R.id.iv_header));
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.swipeLayout);
        swipeMenuLayout.setSwipeEnable(false); // disable swipe for this list
        // remark1 is shown as the title and remark2 as the subtitle.
        helper.setText(R.id.tv_title, item.remark1);
        helper.setText(R.id.tv_sub_title, item.remark2);
        // 添加点击事件
        helper.addOnClickListener(R.id.llContent);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean o) {
        bindGroupMember(helper, o);
    }
}
