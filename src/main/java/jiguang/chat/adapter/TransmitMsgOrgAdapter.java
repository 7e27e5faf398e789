package jiguang.chat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.entity.TransmitMsgOrg;

public class TransmitMsgOrgAdapter extends BaseQuickAdapter<TransmitMsgOrg, BaseViewHolder> {

    public TransmitMsgOrgAdapter(int layoutResId, @Nullable List<TransmitMsgOrg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransmitMsgOrg item) {
        // The icon field is a drawable resource id, not a URL.
        helper.setImageResource(R.id.icon,item.icon);
        helper.setText(R.id.transmit_name,item.transmitOrg);
    }
}
