/*
 * Binds menu entries that show a title and an icon. The selected entry is drawn black at 14sp with
 * a selected icon, and the others use color333 at 12sp. Binding records the adapter position of
 * any selected entry. Entries with id 1 and id 2 can show a "new" tag, based on unread counts
 * passed in through setNewsUndreadInfo, which then rebinds every row.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.model.MenuBean;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    /**
     * Set only while a selected item is being bound. It is 0 until then and keeps its old value if
     * no selected row is bound again.
     */
    private int currentSelectedPosition;
    private List<MenuBean> menus;


    public MenuAdapter(int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MenuBean item) {
        helper.setText(R.id.name, item.title)
                .setBackgroundRes(R.id.icon, item.icon);
        if (item.selected) {
            currentSelectedPosition = helper.getAdapterPosition();
        }
        ImageView icon = (ImageView) helper.getView(R.id.icon);
        TextView name = (TextView) helper.getView(R.id.name);
        name.setTextColor(mContext.getResources()
                .getColor(
                        item.selected ? R.color.black : R.color.color333));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                item.selected ? 14 : 12);
        icon.setSelected(item.selected);
        // Until unread info is set, tag_new keeps whatever visibility the layout or an earlier
        // binding left on this view.
        if (newsUndreadInfo != null) {
            // Id 1 shows the tag when newPunchCount is nonzero, and id 2 when newNoticeCount is
            // nonzero. Any other id gets false, so an id of 3 hides the tag.
            boolean showCounts = item.id == 1 && newsUndreadInfo.newPunchCount != 0;
            if (item.id == 2) {
                showCounts = newsUndreadInfo.newNoticeCount != 0;
            }

            helper.setVisible(R.id.tag_new, showCounts);

        }
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    private List<MenuBean> newData;
    private ClassInfoBean.ClassInfoDetails.NewNotice newsUndreadInfo;
    private Context context;

    /**
     * Rebinding every row lets the tag visibility follow the new counts.
     */
    public void setNewsUndreadInfo(ClassInfoBean.ClassInfoDetails.NewNotice newsUndreadInfo) {
        this.newsUndreadInfo = newsUndreadInfo;
        notifyDataSetChanged();
    }

}
