/*
 * One ranking row per participant. It shows a thumbnail avatar loaded by Glide with the default
 * head as placeholder and error image, the number of days checked in and missed, the name, and a
 * round progress bar. The bar's maximum is the total days and its progress is the days checked in.
 */
package jiguang.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.RxTextRoundProgressBar;

import jiguang.chat.R;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.pickerimage.utils.ImageUtils;

/**
 * 打卡排行
 */
public class PunchRankingAdapter extends BaseQuickAdapter<PunchRankingBean.PunchUserDetails,BaseViewHolder> {
    public PunchRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchRankingBean.PunchUserDetails item) {
        int defaultHead= R.drawable.default_head;
        // A null item returns before anything is set, so the recycled row keeps its previous
        // content.
        if (item==null)return;
        com.bumptech.glide.Glide.with(mContext)
                .load(ImageUtils.getThumbnailUrl(item.header))
                .apply(GlideUtils.getSizedCenterCropOptions(defaultHead,defaultHead,0))
                .into((ImageView) helper.getView(R.id.user_header));
        // Example: punchCount 4 and punchDay 7 give "打卡4天，未打卡3天", and the bar below shows 4 of 7.
        helper.setText(R.id.punch_state,"打卡"+item.punchCount+"天，未打卡"+(item.punchDay-item.punchCount)+"天");
        helper.setText(R.id.name,item.userName);
        RxTextRoundProgressBar progressBar=helper.getView(R.id.processbar);
        progressBar.setMax(item.punchDay);
        progressBar.setProgress(item.punchCount);
    }
}
