/*
 * Shows the friend list in a RecyclerView grouped under index titles, with search over friend
 * names. The index library creates and binds title and friend rows through the overridden methods.
 * setFriends stores the full list without showing it; refresh or a filter pass pushes data into
 * setDatas for display. The stored list stays the search source, so narrowing a query and then
 * clearing it brings every friend back.
 */
package com.velnorel.lemon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.FriendsBean;

/**
 * 好友列表适配器
 */

public class FriendsIndexAdapter extends me.yokeyword.indexablerv.IndexableAdapter<FriendsBean> implements Filterable {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Full friend list, used as the source for refresh and for every filter pass.
     */
    private List<FriendsBean> friends;

    public FriendsIndexAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        //自定义指示头部 ViewHolder
        View view = inflater.inflate(R.layout.item_index_contact, parent, false);
        return new FriendTitleViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        //绑定指示头部 ViewHolder的数据
        FriendTitleViewHolder titleViewHolder= (FriendTitleViewHolder) holder;
        titleViewHolder.indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, FriendsBean entity) {
        //绑定实体内容 ViewHolder的数据
        FriendViewHolder friendViewHolder= (FriendViewHolder) holder;
        // default_head fills both drawable slots of the request options, and Glide loads the
        // resolved head URL into the avatar.
        com.bumptech.glide.Glide.with(context)
                .load(StringUtils.resolveImageUrl(entity.userHeadImage))
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.default_head,R.drawable.default_head,0))
                .into(friendViewHolder.avatarView);
        friendViewHolder.nameView.setText(entity.userName);
        // Friend rows reuse the member row layout but have no subtitle, so it is hidden on each
        // bind.
        friendViewHolder.subtitleView.setVisibility(View.GONE);
    }

    public void setFriends(List<FriendsBean> friends) {
        this.friends=friends;
    }

    public List<FriendsBean> getFriends() {
        return friends;
    }

    /**
     * 好友列表改动后重新建索引显示。
     */
    public void refresh() {
        // Call this after the friend list changes, since setFriends alone does not update what is
        // shown.
        setDatas(friends);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        //自定义实体内容  ViewHolder
        View view = inflater.inflate(R.layout.user_item, parent, false);
        return new FriendViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence input) {
                FilterResults results = new FilterResults();
                String searchTerm = input.toString();
                List<FriendsBean> filteredList = new ArrayList<>();
                // An empty query yields the stored list itself, showing every friend.
                if (TextUtils.isEmpty(searchTerm)) {
                    filteredList = friends;
                } else {
                    for (FriendsBean friend : friends) {
                        String username = friend.userName;
                        // This is a case-sensitive substring match, and friends without a name are
                        // skipped. For example, the query "li" keeps "Ali" but not "Lisa".
                        if (username != null && username.contains(searchTerm)) {
                            filteredList.add(friend);
                        }
                    }
                }
                results.values = filteredList;
                return results;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread and makes the matches the displayed data; the stored
                // list is left as it is.
                setDatas((List<FriendsBean>)filterResults.values);
            }
        };
    }

    //定义头部 ViewHolder
    private class FriendTitleViewHolder extends RecyclerView.ViewHolder {

        TextView indexView;
        public FriendTitleViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    //定义好友实体内容 ViewHolder
    private class FriendViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView subtitleView;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.user_profile);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
