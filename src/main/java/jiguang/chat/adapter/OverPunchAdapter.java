/*
 * Binds each participant of a finished check-in to one row: their name, their avatar loaded
 * through ImageLoader with the default head as fallback, and a "checked-in/total days" text. The
 * send-message button is registered as a child click, so the host screen handles it through the
 * adapter's child-click listener.
 */
package jiguang.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.image.ImageLoader;

import jiguang.chat.R;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

/**
 * 已结束的打卡详情  adapter
 */
public class OverPunchAdapter extends BaseQuickAdapter<PunchRankingBean.PunchUserDetails,BaseViewHolder> {
    public OverPunchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchRankingBean.PunchUserDetails item) {
        helper.setText(R.id.name,item.userName);
        ImageLoader.with(mContext)
                .display((ImageView) helper.getView(R.id.user_profile),ImageUtils.getImageUrl(item.header), R.drawable.default_head);
        // Example: punchCount 3 and punchDay 5 show "3/5".
        helper.setText(R.id.punched_num,item.punchCount+"/"+item.punchDay);
        helper.addOnClickListener(R.id.send_msg);
    }
}
