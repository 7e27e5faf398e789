/*
 * Renders finished check-in cards as view type 1 inside a multi-type adapter: the title, the
 * publisher and creation time, participants checked in over the total, and the result count. The
 * host adapter chooses this provider by matching viewType() and inflates layout() for it.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import jiguang.chat.R;
import jiguang.chat.entity.PunchBean;

/**
 * 已结束的打卡项
 */
public class OverredPunchItemProvider extends BaseItemProvider<PunchBean.PunchDetails,BaseViewHolder>{
    @Override
    public void convert(BaseViewHolder helper, PunchBean.PunchDetails item, int position) {
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.send_user_and_time,item.userName+" | "+item.createTime);
        helper.setText(R.id.punch_state,item.userPunchCount + "/" + item.userCount);
        helper.setText(R.id.total_results,item.resultCount+"");
    }

    @Override
    public int viewType() {
        // This must differ from the in-progress provider's type 0, so the host adapter can route
        // each item to the right card.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.clock_in_class_item_overred;
    }
}
