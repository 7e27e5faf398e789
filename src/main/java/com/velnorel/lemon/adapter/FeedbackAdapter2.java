/*
 * Binds feedback entries to rows of a BaseQuickAdapter list. convert passes each item to
 * bindFeedback, which loads the sender's avatar with Glide and fills the name and remark views.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.FeedbackResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.utils.AvatarUrlUtils;

public class FeedbackAdapter2 extends BaseQuickAdapter<FeedbackResponse.DataBean, BaseViewHolder> {

    public FeedbackAdapter2(int layoutResId, @Nullable List<FeedbackResponse.DataBean> data) {
        super(layoutResId, data);
    }

    protected void bindFeedback(BaseViewHolder q, FeedbackResponse.DataBean queQuestionItem) {
        // The fallback image is chosen from the role looked up by the item's userid. It serves as
        // both placeholder and error image, so a missing or broken avatar still shows a picture
        // that matches the role.
        int selectedRoleImg = UserInfoBean.getSelectedRoleImg(AvatarUrlUtils.getRoleByUserId(queQuestionItem.userid));
        // The head value is turned into a loadable URL first, and the image is drawn rounded with
        // a radius of 90 into iv_profile.
        Glide.with(mContext)
                .load(com.velnorel.lemon.util.StringUtils.resolveImageUrl(queQuestionItem.head))
                .apply(GlideUtils.getRequestOptions(selectedRoleImg,selectedRoleImg))
                .apply(GlideUtils.loadRoundedImage(mContext, selectedRoleImg, 90.0F))
                .into((ImageView) q.getView(R.id.iv_profile));
        q.setText(R.id.tv_title,queQuestionItem.realname);
        // In BaseViewHolder, passing true to setGone makes the view visible, so the remark line is
        // always shown.
        q.setGone(R.id.tv_sub_title, true);
        q.setText(R.id.tv_sub_title, queQuestionItem.remark);
    }
    /**
     * Called by BaseQuickAdapter for each bound row; all the work is in bindFeedback.
     */
    @Override
    protected void convert(BaseViewHolder helper,FeedbackResponse.DataBean item) {
        bindFeedback(helper,item);
    }
}
