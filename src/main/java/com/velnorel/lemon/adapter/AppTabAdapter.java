/*
 * Shows app names as tab chips in a recycler list, styles the selected one and remembers its
 * position. While collapsed, the list reports at most four items; setCollapsed switches this and
 * redraws.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.entity.ApplicationBean;

public class AppTabAdapter extends BaseQuickAdapter {
    private boolean collapsed = true;
    /**
     * Updated only when a selected item is bound, so it holds the adapter position of the last
     * selected item seen during binding.
     */
    private int selectedPosition;

    public AppTabAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    /**
     * Lengths up to 4 get 14, exactly 5 gets 12, and 6 or more get 10; the value is in sp,
     * TextView's default unit.
     */
    private int getTextSize(int appNameLength) {
        if (appNameLength > 4 && appNameLength < 6) {
            return 12;
        } else if (appNameLength >= 6) {
            return 10;
        }
        return 14;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    protected void bindApp(BaseViewHolder helper, ApplicationBean.ApplicationResult item) {
        TextView tv = (TextView) helper.getView(R.id.tv);
        tv.setText(item.clientName);
        tv.setTextSize(getTextSize(item.clientName.length()));
        tv.setTextColor(item.isSelect ? mContext.getResources().getColor(R.color.main_color) : mContext.getResources().getColor(R.color.color424242));
        helper.setBackgroundRes(R.id.tv, item.isSelect ? R.drawable.white_bg_blue_stoke_bule_90 : R.drawable.bg_gray_90);
        if (item.isSelect) {
            // Callers read this through getSelectedPosition after the list has been bound.
            selectedPosition = helper.getAdapterPosition();
        }
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindApp(helper, (ApplicationBean.ApplicationResult) o);
    }

    @Override
    public int getItemCount() {
        // Counts only data items, e.g. 7 apps report 4 while collapsed and 7 when expanded.
        List<ApplicationBean.ApplicationResult> data = getData();
        // A null list counts as empty.
        if (data == null) return  0;
        // 折叠时最多显示4项
        if (collapsed && data.size() > 4) {
            return 4;
        } else {
            return data.size();
        }
    }
}
