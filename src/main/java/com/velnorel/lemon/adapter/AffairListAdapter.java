/*
 * Fills affair list rows from AffiarListBean.ResultBean items: title, a shortened creation time,
 * the message, a read or unread label, a checkbox state and a logo loaded with Glide. convert
 * casts each untyped item and hands it to bindAffair. setCheckable only changes the flag, which
 * rows read the next time they are bound.
 */
package com.velnorel.lemon.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.api.BaseUrls;
import jiguang.chat.entity.AffiarListBean;

public class AffairListAdapter extends BaseQuickAdapter {

    /**
     * Passed to BaseViewHolder.setGone as its visibility argument, so true shows the checkbox and
     * false removes it from the layout.
     */
    private boolean checkable;

    public AffairListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindAffair(BaseViewHolder helper, AffiarListBean.ResultBean resultBean) {

        helper.setText(R.id.affair_name2, resultBean.title)
                .setGone(R.id.check_box, checkable);

        String time = resultBean.createTime;
        if (!TextUtils.isEmpty(time)) {

            // Keeps only the first two colon-separated parts, so a value such as 14:30:15 is shown
            // as 14:30; with no colon the time view is not set.
            String []data = time.split(":");
            if (data.length >= 2) {

                helper.setText(R.id.tv_time,data[0] + ":" + data[1]);
            }
        }
        ((CheckBox)helper.getView(R.id.check_box)).setChecked(resultBean.isSelected);
        helper.setText(R.id.tv_msg,resultBean.content);
        // Status 0 gives the unread label in red; any other status gives the read label in grey.
        helper.setText(R.id.is_read,resultBean.status == 0? "未读" : "已读");
        helper.setTextColor(R.id.is_read,mContext.getResources().getColor(resultBean.status == 0? R.color.red : R.color.color_grey_999999));

        /**禁止滑动*/
        helper.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        ImageView logoImg = (ImageView) helper.getView(R.id.affir_icon);

        // The logo path is appended directly to the alternate base URL, and affiar_default is
        // passed to GlideUtils as both drawables.
        String url = BaseUrls.getAltBaseUrl() + resultBean.phoneLogo;
        Glide.with(mContext).load(url).apply(GlideUtils.getRequestOptions(R.drawable.affiar_default
                , R.drawable.affiar_default,0)).into(logoImg);
    }

    public void setCheckable(boolean checkable) {

        this.checkable = checkable;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAffair(helper,(AffiarListBean.ResultBean) item);
    }
}
