/*
 * Binds affair message entries into a draggable recycler list, showing sender name, shortened
 * time, message text, read state and an icon loaded from the server. convert casts each raw item
 * to the message bean and hands it to bindAffair.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import java.util.List;

import jiguang.chat.api.BaseUrls;
import jiguang.chat.entity.AffairsBean;

/**
 * affair adapter
 */

public class AffairsAdapter extends com.chad.library.adapter.base.BaseItemDraggableAdapter {

    public AffairsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindAffair(BaseViewHolder helper, AffairsBean.ClientMsgsBean item) {
        helper.setText(R.id.affair_name2, item.getClientName());
        String msgTime = item.getMsgTime();
        if (!TextUtils.isEmpty(msgTime)) {
            // Keeps only the first two colon-separated parts, so "09:30:15" shows as "09:30"; with
            // no colon the time view is left as it was.
            String time[] = msgTime.split(":");
            if (time.length >= 2) {
                msgTime = time[0] + ":" + time[1];
                helper.setText(R.id.tv_time, msgTime);
            }
        }

        helper.setText(R.id.tv_msg, item.getMsg());
        // readFlag is a numeric string: 0 means unread with a red label, and any other number
        // means read with a grey label. Non-numeric text throws NumberFormatException.
        helper.setText(R.id.is_read, Integer.valueOf(item.getReadFlag()) == 0 ? "未读" : "已读");
        helper.setTextColor(R.id.is_read, mContext.getResources().getColor(Integer.valueOf(item.getReadFlag()) != 0 ? R.color.color_grey_999999 : R.color.red));
        // Marks this row as not swipeable for the adapter's swipe support.
        helper.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        ImageView affairIcon = (ImageView) helper.getView(R.id.affir_icon);
        // The photo path is appended to the alternate base URL; the default drawable covers both
        // loading and failure.
        String imgUrl = BaseUrls.getAltBaseUrl() + item.getMobilePhoto();
        com.bumptech.glide.Glide.with(mContext).load(imgUrl)
                .apply(GlideUtils.getSizedCenterCropOptions(R.drawable.affiar_default, R.drawable.affiar_default, 0))
                .into(affairIcon);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindAffair(helper, (AffairsBean.ClientMsgsBean) o);
    }
}
