/*
 * Lists organization groups with a check mark showing each one's isSelected flag, and records the
 * adapter position of the most recently bound selected group. The right-hand area of every row is
 * hidden.
 */
package jiguang.chat.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.OrganizationInfoBean;

public class ClassListAdapter extends BaseQuickAdapter<OrganizationInfoBean.OrganizationInfo, BaseViewHolder> {

    /**
     * Stays -1 until a selected item is bound. It changes only when a selected item is bound, so
     * it reflects only rows that have been bound.
     */
    private int currentSelectedPosition = -1;

    public ClassListAdapter(@LayoutRes int layoutResId, @Nullable List<OrganizationInfoBean.OrganizationInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationInfoBean.OrganizationInfo item) {
        // setVisible(false) keeps the layout space, since this helper uses INVISIBLE rather than
        // GONE.
        helper.setVisible(R.id.right_lay, false);
        helper.setText(R.id.tv_name, item.groupName);
        helper.setBackgroundRes(R.id.checkbox_id, item.isSelected ? R.drawable.check_mark_blue : R.drawable.check_mark_gray);
        if (item.isSelected) {
            currentSelectedPosition = helper.getAdapterPosition();
        }
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }
}
