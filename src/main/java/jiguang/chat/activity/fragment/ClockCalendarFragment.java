/*
 * Shows a punch calendar as a four-column grid of days, paged through a PunchCalendarPresenter.
 * loadData reads the punch id, group id, class info and punch details from the arguments, sets up
 * the presenter and starts it. Replies reach showCalendar through onSuccess. A page holds up to 32
 * entries, and a full page advances pageIndex so the load-more listener set in init fetches the
 * next one. Tapping a day opens that day's punch screen with the same ids and the user type.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ClockInEveryDayActivity;
import jiguang.chat.adapter.ClockCalendarAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.entity.PunchCalendarBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchCalendarPresenter;

public class ClockCalendarFragment extends FragmentBaseV4Loading<PunchCalendarPresenter>
        implements BaseQuickAdapter.OnItemClickListener, LoadCallback {
    @BindView(R.id.rcy_clock_calendar)
    RecyclerView rcyClockCalendar;
    private ClockCalendarAdapter calendarAdapter;
    private int pageIndex = 1;
    private String userType;
    private String tag = getClass().getSimpleName();
    private PunchBean.PunchDetails punchDetails;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private String punchId;
    private String groupId;

    /**
     * A non-empty reply replaces the cells on page 1 and is appended on later pages. Exactly 32
     * entries move pageIndex on; fewer end load-more. For example, 32 entries on page 1 make the
     * next scroll request page 2, while 20 entries stop paging. An empty reply shows the empty
     * view only on page 1.
     */
    public void showCalendar(PunchCalendarBean resp) {
        setLoaded(true);
        List<PunchCalendarBean.PunchCalendarDetails> calendarList = resp.result;
        // The content height is the screen height divided by 2.5, for example 800 px on a 2000 px
        // screen.
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) / 2.5));
        if(calendarList != null && !calendarList.isEmpty()) {
            showSuccess();
            calendarAdapter.loadMoreComplete();
            if(pageIndex == 1){
                calendarAdapter.setNewData(calendarList);
            }else {
                calendarAdapter.addData(calendarList);
            }

            if(calendarList.size() == 32){
                pageIndex++;
            }else if(calendarList.size() < 32){
                calendarAdapter.loadMoreEnd();
            }
        } else {
            setEmptyContent("当前无打卡日历");
            if(pageIndex == 1){
                showEmpty();
            } else {
                calendarAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_clock_calendar;
    }


    @Override
    public void getBundle() {
        super.getBundle();

    }

    @Override
    protected void init() {
        super.init();
        // Four cells per row; setHasFixedSize tells the RecyclerView that adapter changes do not
        // change its own size.
        rcyClockCalendar.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rcyClockCalendar.setHasFixedSize(true);
        calendarAdapter = new ClockCalendarAdapter(R.layout.clock_calendar_item);
        calendarAdapter.setOnItemClickListener(this);
        rcyClockCalendar.setAdapter(calendarAdapter);
        // Load-more requests the pageIndex that showCalendar advanced after a full page.
        calendarAdapter.setOnLoadMoreListener(() -> {
            presenter.setPageNum(pageIndex);
            presenter.start();
        },rcyClockCalendar);
    }


    /**
     * Runs only until a page has loaded, and expects arguments to be set because the bundle is
     * read directly. userType comes from classInfo only when classInfo is present and otherwise
     * stays null.
     */
    @Override
    protected void loadData() {
        if(isLoaded()){
            return;
        }

        Bundle bundle = getArguments();
        punchId = bundle.getString("arguments_one");
        groupId = bundle.getString("arguments_two");
        classInfo = bundle.getParcelable("arguments_three");
        punchDetails = bundle.getParcelable("arguments_four");
        if(classInfo != null){
            userType = classInfo.getUserType(classInfo.userType);
        }

        // The group id is passed as the date key.
        presenter = new PunchCalendarPresenter(getActivity());
        presenter.attachView(this);
        presenter.setPunchId(punchId);
        presenter.setDateKey(groupId);
        presenter.setPageNum(pageIndex);
        presenter.start();
    }

    /**
     * On page 1 the error view is shown. On later pages the grid stays visible and load-more is
     * marked failed for retry.
     */
    @Override
    public void onFailed(boolean toast, String errMsg) {
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) / 2.5));
        if(pageIndex == 1){
            showError();
        } else {
            showSuccess();
        }
        if(toast){
            RxToast.normal(errMsg);
        }
        if(calendarAdapter != null){
            calendarAdapter.loadMoreFail();
        }
    }

    /**
     * Entries with a negative isNotDay do nothing. Other entries open ClockInEveryDayActivity with
     * the date, punch id, group id, punch details and user type.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PunchCalendarBean.PunchCalendarDetails punch = (PunchCalendarBean.PunchCalendarDetails) adapter.getItem(position);
        if(punch.isNotDay < 0){
            return;
        }
        Intent intent = new Intent(getActivity(), ClockInEveryDayActivity.class);
        intent.putExtra("arguments_one", punch.thisDate);
        intent.putExtra("arguments_two", punchId);
        intent.putExtra("arguments_three", groupId);
        intent.putExtra("arguments_four", punchDetails);
        intent.putExtra("arguments_eight", userType);
        startActivity(intent);
    }

    /**
     * Only the first page shows the full loading view.
     */
    @Override
    public void onStartLoad() {
        if(pageIndex == 1){
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object result) {
        showCalendar((PunchCalendarBean) result);
    }

    /**
     * Restarts the presenter with the page it was last given.
     */
    @Override
    protected void reLoad() {
        presenter.start();
    }
}
