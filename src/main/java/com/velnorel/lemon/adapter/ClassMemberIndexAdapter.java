/*
 * Shows class members in an indexed RecyclerView list grouped under index titles, with a search
 * filter over member names. The index library calls the create and bind methods for title rows and
 * member rows. setMembers stores the full member list, which getFilter reads as its source and
 * getSourceList returns. A filter pass hands its matches to setDatas, which replaces what the list
 * shows. The stored source list itself is never narrowed, so a later search starts again from
 * every member.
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

import jiguang.chat.entity.ClassMemberBean;

/**
 * 班级成员
 */

public class ClassMemberIndexAdapter extends me.yokeyword.indexablerv.IndexableAdapter<ClassMemberBean.ClassMember> implements Filterable {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Unfiltered source list. Only setMembers replaces it, and filter passes read it without
     * changing it.
     */
    private List<ClassMemberBean.ClassMember> members;

    public ClassMemberIndexAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        //自定义指示头部 ViewHolder
        View view = inflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexTitleViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        //绑定指示头部 ViewHolder的数据
        IndexTitleViewHolder titleViewHolder = (IndexTitleViewHolder) holder;
        titleViewHolder.indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ClassMemberBean.ClassMember entity) {
        //绑定实体内容 ViewHolder的数据
        ClassMemberViewHolder memberViewHolder = (ClassMemberViewHolder) holder;
        // Glide loads the resolved head URL. default_head is passed in both drawable slots of the
        // request options, so a member without a usable head image still shows the default face.
        com.bumptech.glide.Glide.with(context)
                .load(StringUtils.resolveImageUrl(entity.head))
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.default_head,R.drawable.default_head,0))
                .into(memberViewHolder.avatarView);
        memberViewHolder.nameView.setText(entity.uname);
        // The subtitle shows the member's roles text as given.
        memberViewHolder.subtitleView.setText(entity.roles);
    }

    /**
     * This only stores the list. Rows appear once setDatas runs, for example from a filter pass.
     */
    public void setMembers(List<ClassMemberBean.ClassMember> members) {
        this.members = members;
    }

    public List<ClassMemberBean.ClassMember> getSourceList() {
        return members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        //自定义实体内容  ViewHolder
        View view = inflater.inflate(R.layout.user_item, parent, false);
        return new ClassMemberViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence input) {
                FilterResults results = new FilterResults();
                String searchTerm = input.toString();
                List<ClassMemberBean.ClassMember> filteredList = new ArrayList<>();
                // An empty query returns the source list itself rather than a copy, so every
                // member is shown again.
                if (TextUtils.isEmpty(searchTerm)) {
                    filteredList = members;
                } else {
                    for (ClassMemberBean.ClassMember member : members) {
                        String username = member.uname;
                        // This is a case-sensitive substring match, and members without a name
                        // never match. For example, the query "an" keeps "Dan" but not "ANDY".
                        if (username != null && username.contains(searchTerm)) {
                            filteredList.add(member);
                        }
                    }
                }
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Hands the matches to the index library as the new displayed data.
                setDatas((List<ClassMemberBean.ClassMember>) filterResults.values);
            }
        };
    }


    //定义头部 ViewHolder
    private class IndexTitleViewHolder extends RecyclerView.ViewHolder {

        TextView indexView;

        public IndexTitleViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    //定义成员实体内容 ViewHolder
    private class ClassMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView subtitleView;

        public ClassMemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.user_profile);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
