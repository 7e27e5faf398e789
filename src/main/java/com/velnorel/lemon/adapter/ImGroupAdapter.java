/*
 * Shows chat groups as GroupInfo objects in a BaseQuickAdapter list, with a search filter on the
 * group name. Group images are not read from GroupInfo; they come from a separate map keyed by
 * group ID, set through setExtraInfo, which also redraws the rows. The constructor's list is the
 * source every search reads, and after each pass the result replaces the shown data while an
 * optional listener gets the list and its size.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import cn.jpush.im.android.api.model.GroupInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.listener.OnItemPositionListener;
import jiguang.chat.pickerimage.utils.ImageUtils;

/**
 * Im群列表
 */

public class ImGroupAdapter extends BaseQuickAdapter implements Filterable {
    private List<GroupInfo> groups = new ArrayList<>();
    /**
     * Extra data per group keyed by group ID; only remark2 is read, as the image source.
     */
    private Map<Long, ImGroupListBean.DataBean> extraInfo = new HashMap<>();
    private OnItemPositionListener listener;

    public ImGroupAdapter(int layoutResId, @Nullable List groups) {
        super(layoutResId, groups);
        this.groups = groups;
    }

    /**
     * Returns the field itself, so changes the caller makes to it show up on the next bind.
     */
    public Map<Long, ImGroupListBean.DataBean> getExtraInfo() {
        return extraInfo;
    }

    protected void bindGroup(BaseViewHolder helper, GroupInfo groupInfo) {
        helper.setText(R.id.tv_title, groupInfo.getGroupName());
        // A null map or no entry for this group gives an empty source, leaving only the group
        // drawable set in the options.
        String groupHead = extraInfo != null && extraInfo.get(groupInfo.getGroupID()) != null ?
                ImageUtils.getImageUrl(extraInfo.get(groupInfo.getGroupID()).remark2) : "";
        Glide.with(mContext).load(groupHead)
                .apply(GlideUtils.getNoTransformOptions(R.drawable.group, R.drawable.group))
                .into((ImageView) helper.getView(R.id.iv_profile));
    }

    public void setExtraInfo(Map<Long, ImGroupListBean.DataBean> extraInfo) {
        this.extraInfo = extraInfo;
        // Redraws all rows so their images follow the new map.
        notifyDataSetChanged();
    }

    public void setListener(OnItemPositionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object arg) {
        bindGroup(helper, (GroupInfo) arg);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String prefix = charSequence.toString();
                List<GroupInfo> filteredList = new ArrayList<>();
                FilterResults results = new FilterResults();
                // An empty query hands back the source list itself rather than a copy, so the
                // adapter then shows the same list object it was built with.
                if (TextUtils.isEmpty(prefix))
                    filteredList = groups;
                else
                    for (GroupInfo info : groups) {
                        // Case-sensitive substring test on the group name.
                        if (info.getGroupName().contains(prefix)) {
                            filteredList.add(info);
                        }
                    }
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                setNewData((List<GroupInfo>) filterResults.values);
                if (listener != null) {
                    // Reports the result list and its size, 0 when the result is null.
                    listener.onItemPosition(filterResults.values, filterResults.values == null ? 0 : ((List<GroupInfo>) filterResults.values).size());
                }
            }
        };
    }
}
