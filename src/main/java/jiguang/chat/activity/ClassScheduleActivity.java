/*
 * Shows a class timetable. init reads the class from the intent and, only when one is present,
 * starts a ClassScheduleTask whose LoadCallback methods switch the page between the loading, error
 * and filled states. fillSchedules adjusts each day's lesson list in place, then hands the week,
 * the user name and a row count to SchedulesLayout. Day names are chosen by list position, so the
 * result list is read as Monday first.
 */
package jiguang.chat.activity;

import android.text.TextUtils;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;

import jiguang.chat.R;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.ClassScheduleBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.ClassScheduleTask;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.UserInfoManager;
import jiguang.chat.view.SchedulesLayout;

public class ClassScheduleActivity extends BaseActivity<ClassScheduleTask> implements LoadCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.schedule_layout)
    SchedulesLayout scheduleLayout;

    //班级信息
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    /**
     * Indexed by a day's position in the schedule result, 0 through 6. A position of 7 or more
     * falls outside the array and throws.
     */
    protected String[] weekDayNames = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Nine blanks used as lesson cells for a day with no lessons. With the day-name cell in front,
     * such a day has ten entries.
     */
    protected String[] emptySubjects = {"", "", "", "", "", "", "", "", ""};

    private String simpleClassName = getClass().getSimpleName();

    /**
     * Row count passed to SchedulesLayout. It starts at 9, is only ever raised to the size of a
     * longer day list (day-name cell included), and is not reset between loads.
     */
    private int maxLessonCount = 9;

    private String getWeekName(int position){
        return weekDayNames[position];
    }

    public void fillSchedules(ClassScheduleBean classScheduleBean){
        showSuccess();
        UserInfoBean userInfoBean = UserInfoManager.getInstance(this).getUserInfo();
        for (int index = 0; index < classScheduleBean.result.size(); index++) {
            ClassScheduleBean.Schedules schedulesBean = classScheduleBean.result.get(index);
            if(TextUtils.isEmpty(schedulesBean.work)){
                schedulesBean.work = getWeekName(index);
            }
            // A null list is replaced by an empty one here and then padded by the check further
            // down. An already empty list is padded in the next branch. Both cases end with ten
            // entries, the first holding the day's work text.
            if(schedulesBean.list == null){
                schedulesBean.list = new ArrayList<>();
            } else if(schedulesBean.list.isEmpty()){
                for (int innerIndex = 0; innerIndex < emptySubjects.length + 1; innerIndex++) {
                    ClassScheduleBean.Schedules.WeekSchedule weekScheduleBean = new ClassScheduleBean.Schedules.WeekSchedule();
                    weekScheduleBean.subjectName = innerIndex == 0 ? schedulesBean.work : emptySubjects[innerIndex - 1];
                    schedulesBean.list.add(weekScheduleBean);
                }
            } else {
                // Example: the day at index 1 with 10 lessons gets its week name inserted at
                // position 0, giving 11 entries, so maxLessonCount becomes 11.
                ClassScheduleBean.Schedules.WeekSchedule weekScheduleBean = new ClassScheduleBean.Schedules.WeekSchedule();
                weekScheduleBean.subjectName = getWeekName(index);
                schedulesBean.list.add(0, weekScheduleBean);

                int listCounts = schedulesBean.list.size();
                if(listCounts > maxLessonCount){
                    maxLessonCount = listCounts;
                }
            }

            if(schedulesBean.list.isEmpty()){
                for (int innerIndex = 0; innerIndex < emptySubjects.length + 1; innerIndex++) {
                    ClassScheduleBean.Schedules.WeekSchedule weekScheduleBean = new ClassScheduleBean.Schedules.WeekSchedule();
                    weekScheduleBean.subjectName = innerIndex == 0 ? schedulesBean.work : emptySubjects[innerIndex - 1];
                    schedulesBean.list.add(weekScheduleBean);
                }
            }
        }

        scheduleLayout.setData(classScheduleBean.result, userInfoBean.getUserName(), maxLessonCount);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_class_schedule;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "课程表").setOnClickListener(R.id.header_left_btn, v ->
                finish()
        );

        // The class comes from the arguments_one parcelable extra. Without it no presenter is
        // created and no load starts.
        classInfo = getIntent().getParcelableExtra("arguments_one");
        if(classInfo != null) {
            presenter = new ClassScheduleTask(this);
            presenter.setClassId(classInfo.groupId);
            presenter.setCallback(this);
            presenter.start();
        }
    }

    @Override
    protected void reload() {
        presenter.start();
    }

    @Override
    public void onFailed(boolean toast, String msg) {
        showError();
        // Every failure shows the error state. The message is shown only when toast is set.
        if(toast){
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        // The task's success payload is cast to ClassScheduleBean, so any other type throws
        // ClassCastException here.
        fillSchedules((ClassScheduleBean)(data));
    }
}
