/*
 * Lists users with avatar, name and check-in count. The avatar key derived from the user id picks
 * the placeholder and error image, and the head image path is turned into a URI for loading.
 */
package com.velnorel.lemon.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.AvatarUrlUtils;

/**
 * 签到记录adapter
 */

public class CheckinRecordAdapter extends BaseQuickAdapter {

    public CheckinRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindCheckinRecord(BaseViewHolder helper, OrgAndDeptBean.ResultBean item) {
        String avatarKey = AvatarUrlUtils.toAvatarKey(item.id);
        // The same drawable serves as both placeholder and error image.
        int defaultAvatar = AvatarUrlUtils.getAvatarSize(avatarKey);
        com.bumptech.glide.Glide.with(mContext).load(ImageUtils.getImageUri(item.userHeadImage))
                .apply(GlideUtils.getNoTransformOptions(defaultAvatar, defaultAvatar))
                .into((ImageView) helper.getView(R.id.user_profile));
        helper.setText(R.id.user_name, item.userName);
        // Appending "" makes a string; a bare int would go to the overload that treats it as a
        // string resource id.
        helper.setText(R.id.times_of_checkin, item.singCount + "");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindCheckinRecord(helper, (OrgAndDeptBean.ResultBean) o);
    }
}
