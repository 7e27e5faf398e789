/*
 * Shows class members in a multi-type RecyclerView adapter and narrows them with a text filter.
 * Each member's role picks one of the two registered providers. The Filter matches the query
 * against remark1 and then uname, and it replaces the shown data with the matches. The full list
 * given to the constructor is kept in members, so each query searches the complete set rather than
 * the last result.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.velnorel.lemon.adapter.member.ClassMemberAdapter;
import com.velnorel.lemon.adapter.member.RoleTextAdapter;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.ClassMemberBean;

/**
 * 筛选成员
 */

public class ClassMemberFilterAdapter extends MultipleItemRvAdapter implements Filterable{


    /**
     * registerItemProvider reads this flag, and BaseRecyclerViewAdapterHelper's finishInitialize
     * calls registerItemProvider, so this field must be assigned before finishInitialize runs.
     */
    private final boolean showRole;
    private List<ClassMemberBean.ClassMember> members;


    public ClassMemberFilterAdapter(@Nullable List<ClassMemberBean.ClassMember> data,boolean showRole) {
        super(data);
        this.showRole = showRole;
        members = data;
        finishInitialize();
    }

    protected int roleViewType(ClassMemberBean.ClassMember item) {
        // A role of -1 gives view type -1 and any other role gives 0; this type chooses which
        // registered provider binds the row.
        return (item.role != -1)? 0: -1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                final FilterResults results = new FilterResults();

                // Matching uses String.contains, so it is a case-sensitive substring test.
                String key = charSequence.toString();
                List<ClassMemberBean.ClassMember> result = new ArrayList<>();
                // An empty query hands back the members list itself, so every member reappears.
                if (TextUtils.isEmpty(key)) {

                    /**查询全部*/
                    result = members;
                } else {

                    // Each member is added at most once because a remark1 hit skips the uname
                    // check; for example, the query li misses a remark1 of Lily but matches
                    // through a uname of lin.
                    for (ClassMemberBean.ClassMember member : members) {

                        String targetKey = member.remark1;
                        if (!TextUtils.isEmpty(targetKey) && targetKey.contains(key)) {
                            result.add(member);
                            continue;
                        }

                        targetKey = member.uname;
                        if (!TextUtils.isEmpty(targetKey) && targetKey.contains(key)) {
                            result.add(member);
                        }

                    }
                }

                results.values = result;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the main thread, where setNewData swaps the displayed
                // data.
                List<ClassMemberBean.ClassMember> result = (List<ClassMemberBean.ClassMember>) filterResults.values;
                setNewData(result);
            }
        };
    }

    @Override
    protected int getViewType(Object o) {
        return roleViewType((ClassMemberBean.ClassMember) o);
    }

    @Override
    public void registerItemProvider() {
        // One provider is registered for each of the two view types returned by roleViewType.
        mProviderDelegate.registerProvider(new RoleTextAdapter());
        mProviderDelegate.registerProvider(new ClassMemberAdapter(showRole));
    }
}
