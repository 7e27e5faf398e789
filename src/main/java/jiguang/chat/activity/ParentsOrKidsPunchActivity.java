/*
 * Lets the current user check in to one punch task, see its details, their own counts and a paged
 * calendar of past check-ins. init reads class and punch info from the intent, inflates a top view
 * that becomes the calendar adapter's header, then starts three presenters: details, handled by
 * this activity's callbacks; punch data, for counts and whether today is already punched; and
 * calendar, paged by pageIndex. The punch button either opens the add-result screen, when punched
 * is set, or submits a check-in through a lazily created PunchCheckPresenter whose success
 * refreshes counts and calendar from page 1. An EventBus event of type 4 triggers the same kind of
 * refresh.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.ClockCalendarAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchCalendarBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.entity.PunchError;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchCalendarPresenter;
import jiguang.chat.presenter.PunchCheckPresenter;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.PunchDetailsPresenter;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.PunchResultDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParentsOrKidsPunchActivity extends BaseActivity<PunchDetailsPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, LoadCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.tv_punch_state)
    TextView punchState;
    @BindView(R.id.tv_punch_now)
    TextView punchNow;
    @BindView(R.id.rcy_clock_calendar)
    RecyclerView rcyClockCalendar;

    /**
     * These views live in the inflated top layout rather than the activity layout, so init looks
     * them up by hand and they are null until then.
     */
    TextView titleText;
    TextView userAndTimeText;
    TextView remainingTimeText;
    TextView frequencyText;
    TextView checkDetailsText;
    TextView punchNumText;
    TextView totalPunchNumText;
    TextView resultsNumText;

    private ClockCalendarAdapter calendarAdapter;
    private PunchBean.PunchDetails punchDetails;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private PunchResultDialog resultDialog;

    /**
     * Set from isPunch in the punch data or by a successful submission; while true the punch
     * button opens the add-result screen instead of submitting.
     */
    private boolean punched;
    private PunchCalendarPresenter calendarPresenter;
    private String punchId;
    /**
     * Next calendar page to request, starting at 1; advanced only after a full page arrives and
     * reset to 1 on each refresh.
     */
    private int pageIndex = 1;
    private PunchDetailsBean.PunchDetails detailsData;
    private PunchDataPresenter punchDataPresenter;
    private PunchCheckPresenter commitPresenter;

    /**
     * The dialog is created once and reused; if it is already showing, the new result is ignored,
     * and its add-result button leads to openAddResult.
     */
    private void showResultDialog(PunchError errorData) {
        if (resultDialog == null) {
            resultDialog = new PunchResultDialog(this);
            resultDialog.setOnAddResultClicked(() -> {
                openAddResult();
            });
        } else {
            if (resultDialog.isShowing()) {
                return;
            }
        }
        resultDialog.bindData(errorData).show();
    }

    private void updatePunchButton(boolean enable, String text) {
        punchNow.setText(text);
        // Making the button unclickable during submission blocks repeat taps; both commit
        // callbacks make it clickable again.
        punchNow.setClickable(enable);
    }

    private void openAddResult() {
        Intent intent = new Intent(ParentsOrKidsPunchActivity.this, AddResultActivity.class);
        // Passes the class info and punch id under the extra keys arguments_two and arguments_one.
        intent.putExtra("arguments_two", classInfo);
        intent.putExtra("arguments_one", punchId);
        startActivity(intent);
    }

    public void showPunchDetails(PunchDetailsBean resultsData) {
        detailsData = resultsData.result;
        titleText.setText(detailsData.title);
        userAndTimeText.setText(detailsData.className + " | " + detailsData.userName + " | " + detailsData.endTime);
        remainingTimeText.setText("剩余：天");
        remainingTimeText.setText("剩余：" + detailsData.recordDay + "次");
        // The formatted frequency is also stored on detailsData, so the object passed to
        // PunchItemDetailsActivity in onClick carries it.
        detailsData.frequency = "每周" + PunchDetailsActivity.formatWeekDays(detailsData.recordFrequency);
        frequencyText.setText("频次：每周" + PunchDetailsActivity.formatWeekDays(detailsData.recordFrequency));
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_parents_or_kids_punch;
    }

    @Override
    protected void init() {
        super.init();
        // Registered before the early return below, so the unregister in onDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        classInfo = intent.getParcelableExtra("arguments_two");
        punchDetails = intent.getParcelableExtra("arguments_one");

        headerView.setText(R.id.header_title, "打卡")
                .setOnClickListener(R.id.header_left_btn, v -> finish());

        rcyClockCalendar.setLayoutManager(new GridLayoutManager(this, 4));
        rcyClockCalendar.setHasFixedSize(true);

        // Inflated without a parent because it is added as the calendar adapter's header and
        // scrolls with the grid.
        View punchTopView = LayoutInflater.from(ParentsOrKidsPunchActivity.this).inflate(R.layout.punch_top_layout, null);
        userAndTimeText = (TextView) punchTopView.findViewById(R.id.send_user_and_time);
        titleText = (TextView) punchTopView.findViewById(R.id.tv_title);
        remainingTimeText = (TextView) punchTopView.findViewById(R.id.remaining_time);
        frequencyText = (TextView) punchTopView.findViewById(R.id.tv_frequency);
        checkDetailsText = (TextView) punchTopView.findViewById(R.id.check_details);
        punchNumText = (TextView) punchTopView.findViewById(R.id.punch_num);
        totalPunchNumText = (TextView) punchTopView.findViewById(R.id.total_punch_num);
        resultsNumText = (TextView) punchTopView.findViewById(R.id.results_num);

        checkDetailsText.setOnClickListener(this);
        // With missing class or punch info there is no adapter and no presenter; tapping
        // check-details then does nothing because detailsData stays null.
        if (classInfo == null || punchDetails == null) {
            return;
        }

        calendarAdapter = new ClockCalendarAdapter(R.layout.clock_calendar_item, classInfo.userType);
        calendarAdapter.addHeaderView(punchTopView);
        calendarAdapter.setOnItemClickListener(this);
        // Called when the list is scrolled to its end; requests the pageIndex that was advanced
        // after the last full page.
        calendarAdapter.setOnLoadMoreListener(() -> {
            calendarPresenter.setPageNum(pageIndex);
            calendarPresenter.start();
        }, rcyClockCalendar);
        rcyClockCalendar.setAdapter(calendarAdapter);

        final UserInfoBean userInfo = UserManager.getInstance(this).getUserInfo();
        punchId = punchDetails == null ? "" : punchDetails.id;

        presenter = new PunchDetailsPresenter(this);
        presenter.setLoadCallback(this);
        presenter.setPunchId(punchId);
        presenter.setClassId(classInfo.groupId);
        presenter.setExtra(userInfo.getUserId());
        int userType = classInfo.userType;
        presenter.setUserId(classInfo.getUserType(userType));
        presenter.start();

        punchDataPresenter = new PunchDataPresenter(this);
        punchDataPresenter.setLoadCallback(new LoadCallback() {
            @Override
            public void onStartLoad() {
                showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                showPunchData((PunchData) data);
            }

            public void showPunchData(PunchData punchData) {
                showSuccess();
                PunchData.PunchDataDetails details = punchData.result;
                totalPunchNumText.setText("/" + details.punchDays);
                punchNumText.setText(details.sPunch + "");
                resultsNumText.setText(details.sResult + "");

                // isPunch equal to 1 marks today as done; only then are the labels switched, and
                // the button's clickability is left as it was.
                punched = details.isPunch == 1;

                if (punched) {
                    punchState.setText("您今天已打卡，去添加成果");
                    punchNow.setText("添加成果");
                }
            }

            @Override
            public void onFailed(boolean showError, String errorMessage) {
                showSuccess();
                if (showError) {
                    com.vondear.rxtool.view.RxToast.normal(errorMessage);
                }
            }
        });

        // Student info is read once; userType 2 queries with the logged-in user's id, 3 with the
        // stored student id, and other types set no user id.
        ClassInfoBean.ClassInfoDetails.StudentInfo studentInfo = UserManager.getInstance(this).getStudentInfo();
        punchDataPresenter.setGroupId(classInfo.groupId);
        punchDataPresenter.setPunchId(punchId);
        if (userType == 2) {
            punchDataPresenter.setUserId(userInfo.getUserId());
        } else if (userType == 3) {
            punchDataPresenter.setUserId(studentInfo.studentId);
        }
        punchDataPresenter.start();


        calendarPresenter = new PunchCalendarPresenter(this);
        calendarPresenter.setLoadCallback(new LoadCallback() {
            @Override
            public void onStartLoad() {
                // The full-screen loading state is shown only for page 1; later pages rely on the
                // adapter's load-more footer.
                if (pageIndex == 1) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(Object data) {
                showCalendar((PunchCalendarBean) data);
            }

            @Override
            public void onFailed(boolean showError, String errorMessage) {
                showSuccess();
                if (showError) {
                    com.vondear.rxtool.view.RxToast.normal(errorMessage);
                }
                if (calendarAdapter != null) {
                    calendarAdapter.loadMoreFail();
                }
            }

            public void showCalendar(PunchCalendarBean resultsData) {
                List<PunchCalendarBean.PunchCalendarDetails> data = resultsData.result;
                // An empty page stops further loading and shows the server's errorMessage; on page
                // 1 the list already shown stays in place.
                if (data == null || data.isEmpty()) {
                    showSuccess();
                    calendarAdapter.loadMoreEnd();
                    com.vondear.rxtool.view.RxToast.normal(resultsData.errorMessage);
                    return;
                }
                showSuccess();
                if (pageIndex == 1) {
                    calendarAdapter.setNewData(data);
                } else {
                    calendarAdapter.addData(data);
                }

                // A page of 32 or more items means more may follow, so pageIndex advances, e.g. 32
                // items on page 1 leads to requesting page 2; fewer items, say 20, marks the last
                // page.
                if (data.size() >= 16 * 2) {
                    pageIndex++;
                    calendarAdapter.loadMoreComplete();
                } else if (data.size() < 16 * 2) {
                    calendarAdapter.loadMoreEnd();
                }
            }
        });

        calendarPresenter.setPunchId(punchId);
        calendarPresenter.setDateKey(classInfo.groupId);
        calendarPresenter.setPageNum(pageIndex);
        if (userType == 2) {
            calendarPresenter.setUserId(userInfo.getUserId());
        } else if (userType == 3) {
            calendarPresenter.setUserId(studentInfo.studentId);
        }

        calendarPresenter.setFilter(classInfo.getUserType(userType));
        calendarPresenter.start();
    }

    @Override
    public void onClick(View v) {
        // Works only after the details load has filled detailsData; the raw cast requires fileList
        // to be an ArrayList at runtime.
        if (detailsData != null) {
            Intent intent = new Intent(ParentsOrKidsPunchActivity.this, PunchItemDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arguments_two", (ArrayList) detailsData.fileList);
            intent.putExtra("arguments_one", detailsData);
            intent.putExtra("arguments_four", classInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean event) {
        // The null check covers events that arrive when init returned early; otherwise details,
        // counts and the calendar reload from page 1.
        if (event.type == 4 && calendarPresenter != null) {
            pageIndex = 1;
            presenter.start();
            punchDataPresenter.start();

            calendarPresenter.setPageNum(pageIndex);
            calendarPresenter.start();
        }
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(Object data) {
        showPunchDetails((PunchDetailsBean) data);
    }

    @Override
    public void onFailed(boolean showError, String errorMessage) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked calendar entry's date, the punch id, the group id and a true flag are handed
        // to the per-day screen.
        PunchCalendarBean.PunchCalendarDetails calendarDetails = (PunchCalendarBean.PunchCalendarDetails) adapter.getItem(position);
        Intent intent = new Intent(ParentsOrKidsPunchActivity.this, ClockInEveryDayActivity.class);
        intent.putExtra("arguments_one", calendarDetails.thisDate);
        intent.putExtra("arguments_two", punchId);
        intent.putExtra("arguments_three", this.classInfo.groupId);
        intent.putExtra("arguments_seven", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_punch_now)
    public void onViewClicked() {
        // Submission needs class info to choose whose id to send.
        if (classInfo == null) {
            com.vondear.rxtool.view.RxToast.normal("打卡的班级信息为空");
            return;
        }

        // Once today is punched, the same button opens the add-result screen instead of submitting
        // again.
        if (punched) {
            openAddResult();
            return;
        }

        // Created on the first tap and reused; its callbacks change this activity's button, state
        // text and punched flag.
        if (commitPresenter == null) {
            commitPresenter = new PunchCheckPresenter(this);
            commitPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    updatePunchButton(false, "打卡中...");
                }

                @Override
                public void onSuccess(Object data) {
                    showCommitResult((CommonBooleanRespones) data);
                }

                @Override
                public void onFailed(boolean showError, String errorMessage) {
                    // A failed submission makes the button usable again and shows the error in the
                    // result dialog.
                    updatePunchButton(true, "打卡");
                    punched = false;
                    showResultDialog(new PunchError(punched, errorMessage));
                }

                public void showCommitResult(CommonBooleanRespones result) {
                    updatePunchButton(true, "添加成果");
                    punchState.setText("您今天已打卡，去添加成果");
                    punched = true;

                    // A successful check-in reloads the counts and restarts the calendar from page
                    // 1 so the new entry appears.
                    punchDataPresenter.start();
                    //打卡后刷新列表
                    pageIndex = 1;
                    calendarPresenter.setPageNum(pageIndex);
                    calendarPresenter.start();
                    showResultDialog(new PunchError(punched, "打卡成功"));
                }
            });
        }

        commitPresenter.setPunchId(punchId);

        final UserInfoBean userInfo = UserManager.getInstance(this).getUserInfo();
        // The id sent depends on userType: 2 uses the logged-in user's id, 3 the stored student's
        // id, and other types set none before start.
        if (classInfo.userType == 2) {
            commitPresenter.setStudentId(userInfo.getUserId());
        } else if (classInfo.userType == 3) {
            ClassInfoBean.ClassInfoDetails.StudentInfo studentInfo = UserManager.getInstance(this).getStudentInfo();
            commitPresenter.setStudentId(studentInfo.studentId);
        }
        commitPresenter.start();
    }

}
