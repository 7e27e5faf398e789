/*
 * Shows feedback users as selectable rows, each with a check mark, a round-cropped avatar and a
 * name. convert casts each raw item and passes it to bindFeedbackItem.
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
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter {

    public FeedbackAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindFeedbackItem(BaseViewHolder holder, FeedbackResponse.DataBean item) {

        // The check mark is blue when the item is selected and gray otherwise.
        holder.setImageResource(R.id.check_btn, item.isSelected ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);
        int resId = UserInfoBean.getSelectedRoleImg(item.type);
        // The role image for the user's type is used both as the placeholder and as the error
        // image. The avatar is cropped to the size of the m40dp dimension.
        Glide.with(mContext).load(StringUtils.resolveImageUrl(item.header)).apply(GlideUtils.getSizedCenterCropOptions(resId, resId, mContext.getResources().getDimensionPixelSize(R.dimen.m40dp))).into((ImageView) holder.getView(R.id.user_profile));
        holder.setText(R.id.user_name, item.username);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindFeedbackItem(holder, (FeedbackResponse.DataBean) o);
    }
}
