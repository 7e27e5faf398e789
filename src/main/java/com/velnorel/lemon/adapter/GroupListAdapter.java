/*
 * Shows class groups in a BaseQuickAdapter list and filters them by a search string matched
 * against grade name plus class name. The constructor's list is kept as the unfiltered source;
 * each filter pass builds a new list and swaps it in with setNewData, leaving the source
 * untouched. Each row shows the group image, taken either as a local path or resolved to a URL,
 * and the grade and class names joined as the title.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.GroupListBean;

/**
 * 群组列表
 */

public class GroupListAdapter extends BaseQuickAdapter implements Filterable {
    /**
     * Full unfiltered list; every search reads from this rather than from the rows shown.
     */
    private List<GroupListBean.DataBean> items = new ArrayList<>();

    public GroupListAdapter(int layoutResId, @Nullable List groups) {
        super(layoutResId, groups);
        this.items = groups;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object arg) {
        bindGroup(helper, (GroupListBean.DataBean) arg);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String prefix = charSequence.toString();

                FilterResults results = new FilterResults();

                List<GroupListBean.DataBean> filterList = new ArrayList<>();

                // An empty query copies every group, which restores the full list.
                if (TextUtils.isEmpty(prefix))
                    filterList.addAll(items);
                else {
                    for (GroupListBean.DataBean dataBean : items) {
                        // The test runs on the joined text, so a query can span both parts, e.g.
                        // gradename "Grade 3" and classname "Class 2" give "Grade 3Class 2", which
                        // contains "3Class".
                        if ((dataBean.gradename
                                + dataBean.classname).contains(prefix)) {
                            filterList.add(dataBean);
                        }
                    }
                }
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                setNewData((List<GroupListBean.DataBean>) filterResults.values);
            }
        };
    }

    protected void bindGroup(BaseViewHolder helper, GroupListBean.DataBean groupInfo) {
        // remark2 is the image source: used as it is when isLocalPath is set, otherwise passed
        // through StringUtils.resolveUrl, with an empty string in place of a missing value.
        Glide.with(mContext).load(groupInfo.isLocalPath ? groupInfo.remark2 : StringUtils.resolveUrl(TextUtils.isEmpty(groupInfo.remark2)?"":groupInfo.remark2))
                .apply(GlideUtils.getRequestOptions(R.drawable.grouphead_defaultbg, R.drawable.grouphead_defaultbg))
                .into((ImageView) helper.getView(R.id.iv_profile));
        helper.setText(R.id.tv_title, groupInfo.gradename + groupInfo.classname);
    }
}
