/*
 * Shows class items in a BaseQuickAdapter list and narrows them by a search string. The list given
 * to the constructor is kept in items and is what every filter pass reads from, while setNewData
 * swaps in a newly built filtered list, so the full set stays available for later searches. Each
 * row shows a group head image loaded with Glide and the class name, and after each filter pass an
 * optional listener is told the new list and its size.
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
import com.galtalin.baselib.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.ClassListBean;
import jiguang.chat.listener.OnItemPositionListener;
import jiguang.chat.pickerimage.utils.ImageUtils;

/**
 * 群列表
 */

public class ClassListAdapter2 extends BaseQuickAdapter implements Filterable {
    /**
     * Unfiltered source list; the constructor replaces this initial empty list with the same list
     * object it hands to the base adapter.
     */
    private List<ClassListBean.ClassBean> items = new ArrayList<>();

    private OnItemPositionListener listener;

    public ClassListAdapter2(int layoutResId, @Nullable List classes) {
        super(layoutResId, classes);
        // Keeping the full list here lets each search start from every item rather than from the
        // rows currently shown.
        this.items = classes;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object arg) {
        bindClass(helper, (ClassListBean.ClassBean) arg);
    }

    public void setListener(OnItemPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A match is a case-sensitive substring test on the class name, so "2" matches
                // both "Class 2" and "Class 12".
                String prefix = charSequence.toString();

                FilterResults results = new FilterResults();

                List<ClassListBean.ClassBean> filterList = new ArrayList<>();

                // An empty query copies every item, which brings back the whole list once the
                // search text is cleared.
                if (TextUtils.isEmpty(prefix))
                    filterList.addAll(items);
                else {
                    for (ClassListBean.ClassBean classBean : items) {
                        if (classBean.getClassName().contains(prefix)) {
                            filterList.add(classBean);
                        }
                    }
                }
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; replacing the adapter data here
                // redraws the rows.
                setNewData((List<ClassListBean.ClassBean>) filterResults.values);
                if (listener != null) {
                    // Reports the filtered list and its count, e.g. 3 matches gives 3, and a null
                    // result gives 0.
                    listener.onItemPosition(filterResults.values, filterResults.values == null ? 0 : ((List<ClassListBean.ClassBean>) filterResults.values).size());
                }
            }
        };
    }

    /**
     * The group head goes through ImageUtils.getImageUrl, is loaded center-cropped at size 300
     * with the default group background as both fallback drawables, and the class name fills the
     * title.
     */
    protected void bindClass(BaseViewHolder helper, ClassListBean.ClassBean groupInfo) {
        Glide.with(mContext).load(ImageUtils.getImageUrl(groupInfo.getGroupHead()))
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.grouphead_defaultbg, R.drawable.grouphead_defaultbg, 300))
                .into((ImageView) helper.getView(R.id.iv_profile));
        helper.setText(R.id.tv_title, groupInfo.getClassName());
    }
}
