/*
 * Shows attendance statistics for one punch task across three tabs, each an
 * OverPunchStatisticFragment page. initView reads the punch and class from the intent, builds one
 * fragment per tab title and, when class info is present, starts two presenters. The ranking
 * presenter reports back to this activity, and the data presenter's own callback fills the results
 * count. showRanking splits the returned members into lists stored in tabData under the tab
 * positions. Fragments receive those lists from the delayed handler message, at once when a later
 * tab is showing, or when a page is selected, with dataLoaded and loadFinished carrying the load
 * state between these paths.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.OverPunchStatisticFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.PunchRankingPresenter;
import jiguang.chat.utils.UserManager;

public class OverPunchDetailsActivity extends BaseFragmentActivity<PunchRankingPresenter> implements LoadCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.time_span)
    TextView timeSpan;
    @BindView(R.id.attendance_num)
    TextView attendanceNum;
    @BindView(R.id.results_num)
    TextView resultsNum;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The order of these titles fixes the tab order and the keys 0, 1 and 2 used in tabData;
     * initView creates one fragment per title, so fragments ends up with three entries.
     */
    private String[] tabTitles = {"全勤", "缺席","全部"};
    private List<Fragment> fragments = new ArrayList<>();
    private PunchBean.PunchDetails punchDetails;

    private String simpleName = getClass().getSimpleName();

    /**
     * Tab position mapped to the members shown on that tab; only showRanking fills it, and only
     * for a non-empty result, so get returns null before that.
     */
    private Map<Integer, List<PunchRankingBean.PunchUserDetails>> tabData = new HashMap<>();

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * dataLoaded records whether the last ranking load succeeded; loadFinished records whether a
     * load has ended since onStartLoad cleared it, and onPageSelected only pushes data while it is
     * true.
     */
    private boolean dataLoaded, loadFinished;

    /**
     * Built with the no-argument constructor on the main thread, so handleMessage runs on the main
     * thread; any message, whatever its what value, hands tab 0 its list, and onDestroy removes
     * pending ones.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // fill the first tab once the delayed message arrives
            ((OverPunchStatisticFragment) fragments.get(0)).onDataLoaded(true, tabData.get(0), null);
        }
    };

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    /**
     * Called from onSuccess with the ranking result; on a null or empty list every fragment gets
     * an empty list directly, while tabData and both flags are left untouched.
     */
    public void showRanking(PunchRankingBean results) {
        List<PunchRankingBean.PunchUserDetails> data = results.result;
        if (data == null || data.isEmpty()) {
            for (Fragment fragment : fragments) {
                ((OverPunchStatisticFragment) fragment).onDataLoaded(true, new ArrayList<PunchRankingBean.PunchUserDetails>(), null);
            }
            return;
        }

        // The time span is the task's createTime and endTime joined by a separator character.
        timeSpan.setText(punchDetails.createTime + "至" + punchDetails.endTime);
        // split members into full attendance and the rest
        List<PunchRankingBean.PunchUserDetails> fullAttendance = new ArrayList<>();
        List<PunchRankingBean.PunchUserDetails> notFullAttendance = new ArrayList<>();
        for (PunchRankingBean.PunchUserDetails details : data) {
            // A member counts as full attendance only when punchCount equals punchDay exactly,
            // e.g. 5 of 5 goes to the first list, 4 of 5 to the second.
            if (details.punchCount == details.punchDay) {
                fullAttendance.add(details);
            } else {
                notFullAttendance.add(details);
            }
        }


        // Concatenating with "" turns the count into a string, because setText with a bare int
        // would treat it as a resource id.
        attendanceNum.setText("" + fullAttendance.size());
        // Keys follow fragment positions: 0 gets full attendance, 1 the rest, and any later
        // position (here 2) the complete list.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                tabData.put(i, fullAttendance);
            } else if (i == 1) {
                tabData.put(i, notFullAttendance);
            }else {
                tabData.put(i, data);
            }
        }
        // Both flags set together so that any page selected from now on receives its stored list.
        dataLoaded = true;
        loadFinished = true;

        // Tab 0 is filled one second later through the handler. A later tab that is currently shown
        // is filled at once; the others receive their lists when selected.
        handler.sendEmptyMessageDelayed(0, 1000);
        // A non-zero current tab is filled immediately; tab 0 always waits for the handler, even
        // when it is the one on screen.
        int current = viewpager.getCurrentItem();
        if (current != 0) {
            ((OverPunchStatisticFragment) fragments.get(current)).onDataLoaded(true, tabData.get(current), null);
        }
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_over_punch_details;
    }


    protected void initView() {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is absent, in which case id stays "" and
        // the title is not set.
        punchDetails = intent.getParcelableExtra("arguments_one");
        classInfo = intent.getParcelableExtra("arguments_two");
        String id = "";
        if (punchDetails != null) {
            id = punchDetails.id;
        }
        if (punchDetails != null) {
            tvTitle.setText(punchDetails.title);
        }
        headerView.setText(R.id.header_title, "统计")
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        // Fragment order here is the pager order and therefore the tabData key for each page.
        for (int i = 0; i < tabTitles.length; i++) {
            OverPunchStatisticFragment fragment = new OverPunchStatisticFragment();
            fragments.add(fragment);
        }

        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setAdapter(commonFragmentAdapter);
        // Links the tab strip to the pager, so tapping a tab changes the page and fires
        // onPageSelected below.
        tabLayout.setupWithViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                OverPunchStatisticFragment fragment = (OverPunchStatisticFragment) fragments.get(position);
                if (loadFinished) {
                    // After a failed load the page is told so and gets a null list; before any
                    // load has finished nothing is sent.
                    fragment.onDataLoaded(dataLoaded, dataLoaded ? tabData.get(position) : null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both presenters run only with class info, so without it the fragments never receive
        // data.
        if (classInfo != null) {
            presenter = new PunchRankingPresenter(this);
            presenter.setLoadCallback(this);
            presenter.setGroupId(classInfo.groupId);
            presenter.setPunchId(id);
            presenter.start();

            PunchDataPresenter dataPresenter = new PunchDataPresenter(this);
            dataPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object data) {
                    showResults((PunchData) data);
                }



                public void showResults(PunchData results) {
                    String resultCount = null;
                    // userType 2 and 3 read sResult, every other type reads tResult; a null or
                    // empty string shows as "0", e.g. "" gives "0" and "7" gives "7".
                    if (classInfo.userType != 2 && classInfo.userType != 3) {
                        resultCount = results.result.tResult;
                        resultsNum.setText(TextUtils.isEmpty(resultCount) ? "0" : resultCount + "");
                    } else {
                        resultCount = results.result.sResult;
                        resultsNum.setText(TextUtils.isEmpty(resultCount) ? "0" : resultCount + "");
                    }
                }

                @Override
                public void onFailed(boolean showError, String errorMessage) {
                    RxToast.normal(errorMessage);
                }
            });
            dataPresenter.setGroupId(classInfo.groupId);
            // Only userType 3 narrows the query to the stored student's id.
            if (classInfo.userType == 3) {
                dataPresenter.setUserId(UserManager.getInstance().getStudentInfo().studentId);
            }

            dataPresenter.setPunchId(id);
            dataPresenter.start();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Re-runs the ranking query with the group and punch ids set in initView; results arrive again
     * through onStartLoad and onSuccess.
     */
    public void reload() {
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending delayed message so handleMessage does not run after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStartLoad() {
        // Cleared while loading so page switches during the request push nothing to the fragments.
        loadFinished = false;
    }

    @Override
    public void onSuccess(Object data) {
        showRanking((PunchRankingBean) data);
    }

    @Override
    public void onFailed(boolean showError, String errorMessage) {
        if (showError) {
            RxToast.normal(errorMessage);
        }
        // Marks the load as finished but failed, so later page selections pass false and a null
        // list, matching what every fragment is told below.
        dataLoaded = false;
        loadFinished = true;

        for (Fragment fragment : fragments) {
            ((OverPunchStatisticFragment) fragment).onDataLoaded(false, null, null);
        }
    }
}
