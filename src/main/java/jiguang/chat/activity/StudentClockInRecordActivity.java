/*
 * Shows one student's clock-in record for a punch task: a summary header with the student's
 * avatar, name and counts, above a four-column grid of calendar entries loaded page by page. The
 * activity is the LoadCallback for PunchCalendarPresenter, so calendar loads report back through
 * onStartLoad, onSuccess and onFailed. PunchDataPresenter gets its own anonymous callback for the
 * summary. pageNum is the shared cursor: each load-more passes it to the presenter, and whether it
 * equals 1 decides replace versus append and how failures are shown.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.adapter.ClockCalendarAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchCalendarBean;
import jiguang.chat.entity.PunchData;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.presenter.PunchCalendarPresenter;
import jiguang.chat.presenter.PunchDataPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.view.RoundImageView;

public class StudentClockInRecordActivity extends BaseActivity<PunchCalendarPresenter> implements LoadCallback {
    @BindView(R2.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R2.id.rcy_calendar)
    RecyclerView rcyClockCalendar;

    private ClockCalendarAdapter calendarAdapter;

    /**
     * Page to request next; it starts at 1 and advances only after a full page arrives.
     */
    private int pageNum = 1;

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private String punchId;
    private PunchRankingBean.PunchUserDetails punchUser;
    private String headerTitle;

    TextView punchNumView;
    TextView titleView;
    TextView nonPunchNumView;
    TextView resultsNumView;
    RoundImageView userProfileView;
    TextView nameView;

    private PunchDataPresenter punchDataPresenter;

    public void showPunchCalendar(PunchCalendarBean bean) {
        List<PunchCalendarBean.PunchCalendarDetails> punches = bean.result;
        // An empty or missing page shows the server's errorMessage, ends loading and ends
        // load-more.
        if (punches == null || punches.isEmpty()) {
            com.vondear.rxtool.view.RxToast.normal(bean.errorMessage);
            showSuccess();
            calendarAdapter.loadMoreEnd();
            return;
        }
        showSuccess();
        calendarAdapter.loadMoreComplete();
        // Page 1 replaces the grid's data; later pages are appended after what is already shown.
        if (pageNum == 1) {
            calendarAdapter.setNewData(punches);
        } else {
            calendarAdapter.addData(punches);
        }
        // A full page holds 32 entries, which moves pageNum on for the next load-more; 31 or fewer
        // means the last page has arrived and load-more ends.
        if (punches.size() == 32) {
            pageNum++;
        } else if (punches.size() < 32) {
            calendarAdapter.loadMoreEnd();
        }
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_student_clock_in;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        classInfo = intent.getParcelableExtra("arguments_one");
        punchId = intent.getStringExtra("arguments_two");
        punchUser = intent.getParcelableExtra("arguments_three");
        headerTitle = intent.getStringExtra("arguments_four");
        headerView.setText(R.id.header_title, "打卡记录").setOnClickListener(R.id.header_left_btn, v -> finish());
        // Inflated without a parent and added as the adapter's header so it scrolls with the grid;
        // its child views are kept in fields for showPunchData to fill.
        View header = LayoutInflater.from(this).inflate(R.layout.user_record_top_layout,null);
        punchNumView = header.findViewById(R.id.punch_num);
        titleView = header.findViewById(R.id.tv_title);
        nonPunchNumView = header.findViewById(R.id.non_punch_num);
        resultsNumView = header.findViewById(R.id.results_num);
        nameView = header.findViewById(R.id.name);
        userProfileView = header.findViewById(R.id.user_profile);
        titleView.setText(headerTitle);
        if (punchUser!=null){
            int defaultHead = R.drawable.default_head;
            Glide.with(this).load(ImageUtils.getImageUrl(punchUser.header))
                    .apply(GlideUtils.buildOptions(defaultHead, defaultHead, 0)).into(userProfileView);
            nameView.setText(punchUser.userName);
        }
        rcyClockCalendar.setLayoutManager(new GridLayoutManager(this, 4));
        rcyClockCalendar.setHasFixedSize(true);
        calendarAdapter = new ClockCalendarAdapter(R.layout.clock_calendar_item, 2);
        calendarAdapter.addHeaderView(header);
        rcyClockCalendar.setAdapter(calendarAdapter);
        // Each scroll to the end requests the current pageNum, which showPunchCalendar has already
        // advanced after the previous full page.
        calendarAdapter.setOnLoadMoreListener(() -> {
            presenter.setPageNum(pageNum);
            presenter.start();
        }, rcyClockCalendar);
        // Both presenters are created and started only when a class was passed in; without one no
        // load is started.
        if (classInfo != null) {
            presenter = new PunchCalendarPresenter(this);
            presenter.attachView(this);
            presenter.setPunchId(punchId);
            presenter.setPageNum(pageNum);
            presenter.setUserId(punchUser.id);
            presenter.start();

            punchDataPresenter = new PunchDataPresenter(this);
            // The summary load has its own callback, so its failures never put the screen in the
            // error state. They only end loading and show the message when toast is true.
            punchDataPresenter.attachView(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    showLoading();
                }

                @Override
                public void onFailed(boolean toast, String msg) {
                    showSuccess();
                    if (toast) {
                        com.vondear.rxtool.view.RxToast.normal(msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    showPunchData((PunchData)data);
                }
            });
            punchDataPresenter.setGroupId(classInfo.groupId);
            punchDataPresenter.setPunchId(punchId);
            punchDataPresenter.setUserId(punchUser.id);
            punchDataPresenter.start();
        }
    }

    public void showPunchData(PunchData punchData) {
        showSuccess();
        PunchData.PunchDataDetails details = punchData.result;
        punchNumView.setText(details.sPunch+"");
        // Days not punched are the total punch days minus the days punched; for example 20 and 15
        // give 5.
        nonPunchNumView.setText((details.punchDays-details.sPunch)+"");
        String result = details.sResult+"";
        resultsNumView.setText(TextUtils.isEmpty(result)?"0":result);
    }

    @Override
    public void onFailed(boolean toast, String msg) {
        if (toast) {
            com.vondear.rxtool.view.RxToast.normal(msg);
        }
        // A first-page failure replaces the screen with the error state, from which reload
        // retries. A later-page failure only marks load-more as failed, so the entries already
        // loaded stay visible.
        if (pageNum == 1) {
            showError();
        } else {
            if (calendarAdapter != null) {
                calendarAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onStartLoad() {
        // Later pages rely on the adapter's load-more indicator, so the full loading state is used
        // only for page 1.
        if (pageNum == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        showPunchCalendar((PunchCalendarBean)data);
    }

    @Override
    protected void reload() {
        presenter.start();
    }
}
