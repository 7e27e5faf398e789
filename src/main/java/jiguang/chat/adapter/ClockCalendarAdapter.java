/*
 * Lists punch-calendar days with a punch count, an ordinal label, a date, and a selected state
 * when isNotDay is non-zero. Counts and ordinals differ for userType 2 or 3 from all other users.
 */
package jiguang.chat.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.PunchCalendarBean;

public class ClockCalendarAdapter extends BaseQuickAdapter<PunchCalendarBean.PunchCalendarDetails, BaseViewHolder> {

    /**
     * Defaults to 0 with the one-argument constructor, which binds rows the non-teacher way.
     */
    private int userType;

    public ClockCalendarAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public ClockCalendarAdapter(@LayoutRes int layoutResId, int userType) {
        super(layoutResId);
        this.userType = userType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchCalendarBean.PunchCalendarDetails item) {
        boolean isTeacher = false;

        if (userType == 2 || userType == 3) {
            isTeacher = true;
        }
        // Teachers see isNotPunch over 1, such as "1/1". Others see punches over users, such as
        // "12/30".
        String upNum = isTeacher ? (item.isNotPunch + "/" + "1") : item.userPunchCount + "/" + item.userCount;
        helper.setText(R.id.punch_user_num, upNum);
        // Teacher ordinals start at 0 and others at 1: position 0 shows "第0次" or "第1次".
        helper.setText(R.id.tv_which_day, "第" + (isTeacher ? (helper.getAdapterPosition()) : (helper.getAdapterPosition() + 1) ) + "次");
        helper.setText(R.id.punch_date, item.thisShowDate);
        // Any non-zero isNotDay marks ll_root selected; 0 clears it, so recycled rows are reset.
        helper.getView(R.id.ll_root).setSelected(item.isNotDay != 0);
    }
}
