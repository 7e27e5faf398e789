/*
 * Lists receiver types, each with a name and a blue or gray selected icon. While binding, it
 * records the adapter position of a selected item.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import com.galtalin.baselib.bean.ReceiverTypeBean;

public class ReciverTypeAdapter extends BaseQuickAdapter<ReceiverTypeBean, BaseViewHolder> {
    /**
     * Starts at 0 rather than -1, so before any selected row binds it reports the first position.
     * Only binding a selected row changes it.
     */
    private int currentSelectedPosition;
    public ReciverTypeAdapter(int layoutResId, @Nullable List<ReceiverTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiverTypeBean item) {
        helper.setText(R.id.name,item.name);
        helper.setBackgroundRes(R.id.icon,item.selected?R.drawable.selected_blue:R.drawable.selected_gray);
        if (item.selected){
            currentSelectedPosition=helper.getAdapterPosition();
        }
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }
}
