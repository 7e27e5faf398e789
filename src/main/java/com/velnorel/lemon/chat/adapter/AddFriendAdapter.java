/*
 * Binds friend entries to list rows by loading each user's avatar into an image view with Glide
 * and putting the user name into a text view.
 */
package com.velnorel.lemon.chat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.entity.FriendsBean;

public class AddFriendAdapter extends BaseQuickAdapter<FriendsBean, BaseViewHolder> {
    /**
     * 构造方法
     *
     * @param layoutResId 布局文件
     */
    public AddFriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsBean item) {
        // The stored head image value goes through StringUtils.resolveImageUrl before loading, and
        // default_head serves as both placeholder and error image, so a missing or failing avatar
        // still shows the default head.
        Glide.with(mContext)
                .load(StringUtils.resolveImageUrl(item.userHeadImage))
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.default_head, R.drawable.default_head, 0))
                .into((ImageView) holder.getView(R.id.user_profile));
        holder.setText(R.id.user_name, item.userName);
    }
}
