/*
 * Renders in-progress check-in cards as view type 0: the title, remaining count, weekly frequency,
 * publisher and time. The frequency arrives as comma-separated day digits and is turned into
 * Chinese weekday characters. The classInfo passed to the constructor is read on every bind to
 * label the action button. The ranking and statistic buttons are registered as child clicks for
 * the host adapter.
 */
package jiguang.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.utils.UserManager;

/**
 * 进行中的打卡item
 */
public class PunchingItemProvider extends BaseItemProvider<PunchBean.PunchDetails,BaseViewHolder>{

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    public PunchingItemProvider(ClassInfoBean.ClassInfoDetails.ClassInfo classInfo){
        this.classInfo=classInfo;
    }
    @Override
    public void convert(BaseViewHolder helper, PunchBean.PunchDetails item, int position) {
        UserManager.getInstance(mContext).refreshUser();
        // User types 2 and 3 get "去打卡" (go check in); every other type gets "查看统计" (view
        // statistics).
        helper.setText(R.id.check_statistic,((classInfo.userType==3||classInfo.userType==2)?"去打卡":"查看统计"));
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_residue_degree,"剩余："+item.continueTime+"次");
        String frequency=item.frequency;
        if(!TextUtils.isEmpty(frequency)){
            // Example: "1,3,0" becomes "一/三/日"; the substring drops the trailing slash.
            if (frequency.contains(",")){
                String[] frequencyArray=frequency.split(",");
                String daynumber="";
                // Codes that getDay does not know map to "", so "1,9" becomes "一/".
                for (String dayno:frequencyArray){
                    daynumber=daynumber+getDay(dayno)+"/";
                }
                frequency=daynumber.substring(0,daynumber.length()-1);
            }else {
                // A single code such as "5" becomes "五". An empty value skips both branches and is
                // shown as it is.
                frequency=getDay(frequency);
            }
        }
        helper.setText(R.id.tv_frequency,"频次：每周"+frequency);
        helper.setText(R.id.send_user_and_time,item.userName+" | "+item.createTime);
        helper.addOnClickListener(R.id.check_ranking);
        helper.addOnClickListener(R.id.check_statistic);
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.clock_in_class_item;
    }

    /**
     * Maps "1" to "6" to the weekday numerals and "0" to Sunday; any other string returns "".
     */
    private String getDay(String day){
        switch (day){
            case "1":
                return "一";
            case "2":
                return "二";
            case "3":
                return "三";
            case "4":
                return "四";
            case "5":
                return "五";
            case "6":
                return "六";
            case "0":
                return "日";
        }
        return "";
    }
}
