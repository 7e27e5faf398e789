/*
 * Binds organisation members with avatar, name and check-in count. The placeholder comes from the
 * key derived from the user id, and the head image path goes through resolveImageUrl before
 * loading.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.utils.AvatarUrlUtils;

public class OrgMemberAdapter extends BaseQuickAdapter<OrgAndDeptBean.ResultBean, BaseViewHolder> {
    public OrgMemberAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindOrgMember(BaseViewHolder helper, OrgAndDeptBean.ResultBean item) {
        String avatarKey = AvatarUrlUtils.toAvatarKey(item.id);
        // The same drawable is used for placeholder and error image.
        int defaultAvatar = AvatarUrlUtils.getAvatarSize(avatarKey);
        com.bumptech.glide.Glide.with(mContext).load(StringUtils.resolveImageUrl(item.userHeadImage))
                .apply(GlideUtils.getNoTransformOptions(defaultAvatar, defaultAvatar))
                .into((ImageView) helper.getView(R.id.user_profile));
        helper.setText(R.id.user_name, item.userName);
        // Concatenating "" makes a string, so the CharSequence overload is used rather than the
        // one that takes a string resource id.
        helper.setText(R.id.times_of_checkin, item.singCount + "");
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgAndDeptBean.ResultBean o) {
        bindOrgMember(helper, o);
    }
}
