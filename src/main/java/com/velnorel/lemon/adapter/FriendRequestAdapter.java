/*
 * Binds friend request rows: an avatar loaded through Glide, the user name, and either agree and
 * refuse buttons or a result label, depending on the request state. addOnClickListener routes taps
 * on the two buttons to the adapter's child click listener.
 */
package com.velnorel.lemon.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

public class FriendRequestAdapter extends BaseQuickAdapter {

    public FriendRequestAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindFriend(BaseViewHolder helper, FriendsBean bean) {

        Glide.with(mContext).load(ImageUtils.getFullImageUrl(bean.userHeadImage))
                .apply(GlideUtils.getRequestOptions(R.drawable.default_head, R.drawable.default_head,0))
                .into((ImageView) helper.getView(R.id.item_logo));
        helper.setText(R.id.item_title, bean.userName);

        helper.addOnClickListener(R.id.agree_friend);
        helper.addOnClickListener(R.id.refuse_friend);
        // State 0 keeps the button layout visible; any other state hides it.
        helper.setGone(R.id.agree_or_refuse_lay, TextUtils.equals("0",bean.state));
        // This text is set for every row: state 1 reads as added and every other state, 0
        // included, reads as refused.
        helper.setText(R.id.agree_state,TextUtils.equals("1",bean.state)? "已添加" : "已拒绝");
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFriend(helper,(FriendsBean) item);
    }
}
