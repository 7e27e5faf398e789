/*
 * Shows each friend's name with an unbind button. Taps on that button reach the adapter's
 * child-click listener, which the host sets.
 */
package com.velnorel.lemon.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.entity.FriendsBean;

/**
 * friends adapter
 */

public class FriendAdapter extends BaseQuickAdapter<FriendsBean, BaseViewHolder> {

    public FriendAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindFriend(BaseViewHolder helper, FriendsBean item) {
        helper.setText(R.id.tv_stu_name, item.userName);
        // Registers the button so its taps go to the adapter's child-click listener with this
        // row's position.
        helper.addOnClickListener(R.id.btn_unbind);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsBean o) {
        bindFriend(helper, o);
    }
}
