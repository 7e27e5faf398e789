/*
 * Shows one punch task of a class and loads its details and counts. The punch and class arrive as
 * intent extras. Both go to two tab fragments, a calendar and a ranking, and, when the class is
 * present, to two presenters. The first presenter calls back into onSuccess, which fills the
 * title, sender, remaining and frequency texts. The second has its own callback, which fills the
 * punch and result counts. The two buttons open item-details and statistics screens using a mix of
 * the intent punch and the loaded details. The activity is registered with EventBus from initView
 * to onDestroy, so an announcement of type 2 can close it.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.ClockCalendarFragment;
import jiguang.chat.activity.fragment.PunchRankingFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.PunchDetailsPresenter;
import jiguang.chat.utils.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own LoadCallback for the details presenter. The counts presenter uses a
 * separate anonymous callback.
 */
public class PunchDetailsActivity extends BaseFragmentActivity
        <PunchDetailsPresenter> implements LoadCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.send_user_and_time)
    TextView sendUserAndTime;
    @BindView(R.id.remaining_time)
    TextView remainingTime;
    @BindView(R.id.check_details)
    TextView checkDetails;
    @BindView(R.id.punch_user_num)
    TextView punchUserNum;
    @BindView(R.id.results_num)
    TextView resultsNum;
    @BindView(R.id.check_statistic)
    TextView checkStatistic;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    /**
     * Set only by showDetails, so it stays null until details load, and always when there is no
     * class info. While it is null the details button does nothing.
     */
    private PunchDetailsBean.PunchDetails punchDetailsBean;
    /**
     * The punch passed in the intent. It may be null, in which case empty strings stand in for its
     * id and title.
     */
    private PunchBean.PunchDetails punchDetails;


    private String[] tabTitles = {"打卡日历", "打卡排名"};


    private String activityName = getClass().getSimpleName();
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The second presenter, used only for the punch and result totals.
     */
    private PunchDataPresenter punchDataPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView uses the bound views, so they must be bound by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        headerView.setText(R.id.header_title, "打卡")
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        punchDetails = intent.getParcelableExtra("arguments_one");
        classInfo = intent.getParcelableExtra("arguments_two");

        // An empty id when no punch was passed, so the fragments and presenters still get a
        // non-null string.
        String punchId = punchDetails == null ? "" : punchDetails.id;

        Fragment clockCalendarFragment = new ClockCalendarFragment();
        fragments.add(clockCalendarFragment);
        Fragment punchRankingFragment = new PunchRankingFragment();
        fragments.add(punchRankingFragment);

        // Each fragment gets its own Bundle with the same five values: punch id, group id, class,
        // punch and title.
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            bundle.putString("arguments_one", punchId);
            bundle.putString("arguments_two", classInfo == null ? "" : classInfo.groupId);
            bundle.putParcelable("arguments_three", classInfo);
            bundle.putParcelable("arguments_four", punchDetails);
            bundle.putString("arguments_seven", punchDetails == null ? "" : punchDetails.title);
            fragment.setArguments(bundle);
        }
        // Fragments and titles are passed in matching order, calendar first and ranking second.
        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewpager.setAdapter(commonFragmentAdapter);
        // Tabs are created from the pager's adapter, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewpager);
        // Without class info nothing loads. The texts and counts keep their layout values and
        // punchDetailsBean stays null.
        if (classInfo != null) {
            presenter = new PunchDetailsPresenter(this);
            presenter.setLoadCallback(this);
            presenter.setPunchId(punchId);
            presenter.start();

            punchDataPresenter = new PunchDataPresenter(this);
            // A separate callback keeps the PunchData result away from the activity's onSuccess,
            // which casts to PunchDetailsBean.
            punchDataPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                public void showPunchData(PunchData data) {
                    // Concatenating with "" turns the count into a String, so setText shows it as
                    // text.
                    punchUserNum.setText("" + data.result.tPunch);
                    resultsNum.setText("" + data.result.tResult);
                }

                @Override
                public void onSuccess(Object data) {
                    showPunchData((PunchData) data);
                }

                @Override
                public void onFailed(boolean showError, String errorMsg) {

                }
            });

            // classInfo is known to be non-null inside this branch.
            punchDataPresenter.setGroupId(classInfo.groupId);
            punchDataPresenter.setPunchId(punchId);
            punchDataPresenter.start();
        }
    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    /**
     * 显示内容
     */
    public void showDetails(PunchDetailsBean punchDetailBean) {
        // Kept so the two click handlers can use the loaded details later.
        this.punchDetailsBean = punchDetailBean.result;
        tvTitle.setText(this.punchDetailsBean.title);
        sendUserAndTime.setText(this.punchDetailsBean.className + " | " + this.punchDetailsBean.userName + " | " + this.punchDetailsBean.endTime);
        remainingTime.setText("剩余：" + this.punchDetailsBean.recordDay + "次；");
        // The formatted frequency is stored on the bean, so it travels with the extra sent to
        // PunchItemDetailsActivity.
        this.punchDetailsBean.frequency = "每周" + formatWeekDays(this.punchDetailsBean.recordFrequency);

        tvFrequency.setText("频次：每周" + formatWeekDays(this.punchDetailsBean.recordFrequency));
    }

    /**
     * Turns a comma-separated list of day codes into day characters joined by "/". For example,
     * "1,3,5" gives "一/三/五", and a single "0" gives "日". An empty or null input is returned
     * unchanged.
     */
    public static String formatWeekDays(String schoolDay) {
        if (!TextUtils.isEmpty(schoolDay)) {
            if (schoolDay.contains(",")) {
                String[] weekDays = schoolDay.split(",");
                String joined = "";
                for (String day : weekDays) {
                    joined += (weekdayToChinese(day) + "/");
                }
                // Drops the "/" that was appended after the last day.
                joined = joined.substring(0, joined.length() - 1);
                return joined;
            } else {
                return weekdayToChinese(schoolDay);
            }
        } else {
            return schoolDay;
        }
    }

    /**
     * 星期转中文
     */
    public static String weekdayToChinese(String weekDay) {
        // "0" maps to 日 and "1" to "6" map to 一 through 六. Any other code gives an empty string,
        // so "1,9" formats as "一/". A null argument would fail in the switch, but formatWeekDays
        // never passes one.
        switch (weekDay) {
            case "0":
                return "日";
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

        }
        return "";
    }


    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_punch_details;
    }

    @OnClick(R.id.check_details)
    public void onCheckDetailsClicked() {
        //查看详情
        if (punchDetailsBean != null) {
            Intent intent = new Intent(this,
                    PunchItemDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arguments_two", (ArrayList<? extends Parcelable>) punchDetailsBean.fileList);
            // Copies the intent punch's id and user name onto the loaded details before sending
            // them.
            punchDetailsBean.id = punchDetails.id;
            punchDetailsBean.userName = punchDetails.userName;
            intent.putExtra("arguments_one", punchDetailsBean);
            // A class userType of 0 counts as a teacher.
            boolean isTeacher = classInfo != null && classInfo.userType == 0;
            // The flag is true for a teacher. Otherwise it is true only when the logged-in user's
            // id matches the punch's userId.
            intent.putExtra("arguments_three", punchDetailsBean != null && !isTeacher ? TextUtils.equals(UserManager.getInstance(this).getUserInfo().getUserId(), punchDetailsBean.userId) : isTeacher);
            intent.putExtra("arguments_four", classInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.check_statistic)
    public void onCheckStatisticClicked() {
        // The statistics screen opens even when nothing has loaded. In that case the intent punch
        // is passed as it came in.
        Intent intent = new Intent(this, PunchStatisticActivity.class);
        if (punchDetails != null && punchDetailsBean != null) {
            // Fills in a missing end time and a continueTime below 1 from the loaded details, but
            // only when both sources are present.
            if (TextUtils.isEmpty(punchDetails.endTime))
                punchDetails.endTime = punchDetailsBean.endTime;
            if (punchDetails.continueTime < 1)
                punchDetails.continueTime = Integer.valueOf(punchDetailsBean.recordDay);

        }
        intent.putExtra("arguments_one", punchDetails);
        intent.putExtra("arguments_two", classInfo == null ? "" : classInfo.groupId);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from calling onEvent after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean bean) {
        // Only type 2 closes the screen. Other announcement types are ignored.
        if (bean.type == 2) {
            finish();
        }
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object data) {
        // The details presenter must deliver a PunchDetailsBean here, or the cast fails.
        showDetails((PunchDetailsBean) data);
    }

    @Override
    public void onFailed(boolean showError, String errorMsg) {
        // The error is shown only when the presenter asks for it. Otherwise the failure is silent.
        if (showError) {
            RxToast.normal(errorMsg);
        }
    }
}
