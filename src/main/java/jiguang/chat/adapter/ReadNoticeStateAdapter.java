/*
 * One row per user in the notice read-state list, showing the user's name. The call and message
 * buttons are registered as child clicks, so the host's child-click listener receives the view id
 * and position to act on.
 */
package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.ReadNoticeBean;

public class ReadNoticeStateAdapter extends BaseQuickAdapter<ReadNoticeBean.ReadNoticeUser,BaseViewHolder> {
    public ReadNoticeStateAdapter(int layoutResId,  @Nullable List<ReadNoticeBean.ReadNoticeUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadNoticeBean.ReadNoticeUser item) {
        helper.setText(R.id.name,item.userName);
        helper.addOnClickListener(R.id.call_phone);
        helper.addOnClickListener(R.id.send_msg);
    }
}
