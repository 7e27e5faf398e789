/*
 * Rows for a check-in state list. The state fixed in the constructor selects the variant: 0 for
 * users who have not checked in, any other value for those who checked in. The day string is set
 * separately through setDay.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.PunchResultBean;

public class PunchStateAdapter extends BaseQuickAdapter<PunchResultBean.UserPunchBean.UserListBean, BaseViewHolder> {
    /**
     * Prefixed to the status text; rows bound before setDay is called show whatever value was set
     * before.
     */
    private String day;
    private int state;
    public PunchStateAdapter(int layoutResId,int state) {
        super(layoutResId);
        this.state=state;
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchResultBean.UserPunchBean.UserListBean item) {
        helper.setText(R.id.name,item.userName);
        helper.setText(R.id.punch_day,state==0?(day+"未打卡"):(day+"打卡成功"));
        // setGone takes a visibility flag. punch_day shows only when state is nonzero, and the
        // non-punch section only when state is 0, so the "未打卡" text set above stays hidden.
        helper.setGone(R.id.punch_day,state!=0);
        helper.setGone(R.id.ll_non_punch,state==0);
        helper.addOnClickListener(R.id.send_msg);
        helper.addOnClickListener(R.id.ll_non_punch);
    }

    public void setDay(String day){
        this.day=day;
    }
}
