/*
 * Shows statistics for one punch task: title, remaining count and end date from the Intent,
 * today's punched and unpunched counts, a today-results figure, and two tabs listing unpunched and
 * punched members. onCreate calls init, which sets up two presenters. PunchDetailPresenter reports
 * back through this activity's LoadCallback methods, while a separate PunchDataPresenter fills
 * only the today-results view. showResult splits the first presenter's results by isPunch and
 * pushes them into the two PunchStatisticFragment pages, whose order follows tabTitles.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.activity.fragment.PunchStatisticFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.PunchDetailPresenter;

public class PunchStatisticActivity extends BaseFragmentActivity<PunchDetailPresenter> implements LoadCallback {

    private PunchBean.PunchDetails punchDetails;

    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.remaining_time)
    TextView remainingTime;
    @BindView(R2.id.end_time)
    TextView endTime;
    @BindView(R2.id.punch_today)
    TextView punchToday;
    @BindView(R2.id.non_punch_today)
    TextView nonPunchToday;
    @BindView(R2.id.today_results)
    TextView todayResults;

    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R2.id.viewpager)
    ViewPager viewpager;

    /**
     * Index 0 is the unpunched page and index 1 the punched page. onFailed and showResult rely on
     * this order and on init having filled the list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = new String[]{
            "未打卡",
            "已打卡"
    };
    private String tag = this.getClass().getSimpleName();

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_punch_statistic;
    }

    /**
     * Presenters are only created when the task extra is present. Without it the fragments are
     * still built with an empty punch id, and refreshData does nothing.
     */
    protected void init() {
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setText(R.id.header_title, "统计");

        Intent intent = getIntent();
        punchDetails = intent.getParcelableExtra("arguments_one");
        String groupId = intent.getStringExtra("arguments_two");

        if (punchDetails != null) {
            tvTitle.setText(punchDetails.title);
            // The remaining count is shown as a raw number between fixed text, e.g. continueTime 5
            // gives "剩余：5次".
            remainingTime.setText("剩余：" + punchDetails.continueTime + "次");
            Calendar calendar = Calendar.getInstance();
            // Today's date, formatted as year-month-day, is what the detail presenter queries for
            // and what showResult later hands to the fragments.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String date = format.format(calendar.getTime());
            String endTime = punchDetails.endTime;
            // Keeps only the text before the first space, dropping a time part.
            if (!TextUtils.isEmpty(endTime) && endTime.contains(" ")) {
                endTime = endTime.split(" ")[0];
            }
            this.endTime.setText("结束时间：" + endTime);

            presenter = new PunchDetailPresenter(this);
            presenter.setCallback(this);
            presenter.setDate(date);
            presenter.setGroupId(groupId);
            presenter.setPunchId(punchDetails.id);
            // start is posted to the ViewPager's message queue, so it runs after init returns and
            // the pager adapter below is in place.
            viewpager.post(presenter::start);

            PunchDataPresenter punchDataPresenter = new PunchDataPresenter(this);
            punchDataPresenter.setCallback(new LoadCallback() {
                public void showTodayResults(PunchData data) {
                    String tResult = data.result.tResult;
                    // An empty or null tResult shows as "0".
                    todayResults.setText(TextUtils.isEmpty(tResult) ? "0" : tResult);
                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object data) {
                    showTodayResults((PunchData) data);
                }

                @Override
                public void onFailed(boolean toast, String errorMsg) {
                    // Errors from this presenter are always shown, unlike the main callback, which
                    // checks the toast flag.
                    RxToast.normal(errorMsg);
                }
            });
            punchDataPresenter.setGroupId(groupId);
            punchDataPresenter.setPunchId(punchDetails.id);
            punchDataPresenter.start();
        }

        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            PunchStatisticFragment fragment = new PunchStatisticFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its tab index, the task id and the group id, so it knows which
            // list it holds.
            bundle.putInt("arguments_one", i);
            bundle.putString("arguments_two", punchDetails == null?"":punchDetails.id);
            bundle.putString("arguments_three", groupId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);

    }

    /**
     * Reruns the detail query with the same date, group and task; with no task passed there is no
     * presenter and nothing happens.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called explicitly here, after the base onCreate has run.
        init();
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object data) {
        // The detail presenter's result must be a PunchResultBean, or the cast fails.
        showResult((PunchResultBean) data);
    }

    @Override
    public void onFailed(boolean toast, String errorMsg) {
        // toast only controls whether the message is shown. Both tabs are always reset to an
        // empty, failed state.
        if (toast) {
            RxToast.normal(errorMsg);
        }
        ((PunchStatisticFragment) fragments.get(0)).showPunchList(false, null, null);
        ((PunchStatisticFragment) fragments.get(1)).showPunchList(false, null, null);
    }

    @OnClick(R2.id.non_punch_today)
    public void onNonPunchTodayClicked() {
    }

    @OnClick(R2.id.punch_today)
    public void onPunchTodayClicked() {
    }

    @OnClick(R2.id.today_results)
    public void onTodayResultsClicked() {
    }

    /**
     * Any isPunch other than 0 counts as punched: members with values 0, 1 and 2 give one
     * unpunched and two punched. Each count equals its list's size. Both lists are shown with the
     * presenter's date, or an empty string when there is no presenter.
     */
    public void showResult(PunchResultBean data) {
        List<PunchResultBean.UserPunchBean.UserListBean> userListBeans = data.result;
        List<PunchResultBean.UserPunchBean.UserListBean> unpunchList = new ArrayList<>();
        List<PunchResultBean.UserPunchBean.UserListBean> punchList = new ArrayList<>();
        int unPunchCount = 0;
        int punchCount = 0;
        for (PunchResultBean.UserPunchBean.UserListBean user : userListBeans) {
            if (user.isPunch == 0) {
                unpunchList.add(user);
                unPunchCount++;
            } else {
                punchList.add(user);
                punchCount++;
            }
        }
        String date = "";
        if(presenter!=null){
            date = presenter.getDate();
        }
        ((PunchStatisticFragment) fragments.get(0)).showPunchList(true, unpunchList ,date);
        ((PunchStatisticFragment) fragments.get(1)).showPunchList(true, punchList, date);
        nonPunchToday.setText(unPunchCount + "");
        punchToday.setText(punchCount + "");

    }

}
