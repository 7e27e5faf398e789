/*
 * Shows a paged list of class punch tasks for one class, loaded through a PunchListPresenter and
 * bound to a ClassPunchAdapter. The adapter is created inside showPunches when the first page with
 * rows arrives, so load-more is wired only from then on. pageIndex is shared by refresh, load-more
 * and the type 2 AnnouncementBean event, and it advances only after a page of exactly 10. Taps
 * open detail, statistics or ranking screens depending on the view and user type. A long press can
 * delete a punch whose isPunchDel is 1.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.activity.OverPunchDetailsActivity;
import jiguang.chat.activity.ParentsOrKidsPunchActivity;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.PunchStatisticActivity;
import jiguang.chat.activity.RankingActivity;
import jiguang.chat.adapter.ClassPunchAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.DeleteNoticeBean;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchListPresenter;
import jiguang.chat.utils.UserInfoManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockInClassFragment extends BaseNoticeFragment<PunchListPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, LoadCallback {
    private ClassPunchAdapter punchAdapter;
    private int pageIndex = 1;
    private String tag = getClass().getSimpleName();

    /**
     * Stops the load-more and refresh indicators first. An empty page shows the empty view on page
     * 1, or ends load-more on later pages, and returns before any rows are bound. The first page
     * with rows builds the adapter; after that, page 1 replaces the rows and later pages append
     * them. Exactly 10 rows advance pageIndex, so 10 rows on page 1 make the next load-more ask
     * for page 2.
     */
    public void showPunches(PunchBean resp) {
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) * 0.6));
        if (punchAdapter != null) {
            punchAdapter.loadMoreComplete();
        }

        List<PunchBean.PunchDetails> punchList = resp.result;

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (punchList == null || punchList.isEmpty() ) {
            setEmptyContent("暂无班级打卡");
            if (pageIndex == 1) {
                showEmpty();
            } else {
                showSuccess();
                punchAdapter.loadMoreEnd();
            }
            return;
        } else {
            showSuccess();
        }

        // init creates no adapter, so the first page with rows creates it, sets it on
        // rcyNoticeList and attaches the load-more listener that requests pageIndex.
        if (punchAdapter == null) {
            punchAdapter = new ClassPunchAdapter(punchList, classInfo);
            punchAdapter.setOnItemClickListener(this);
            punchAdapter.setOnItemChildClickListener(this);
            punchAdapter.setOnItemLongClickListener(this);
            rcyNoticeList.setAdapter(punchAdapter);
            punchAdapter.setOnLoadMoreListener(() -> {
                presenter.setPage(pageIndex);
                presenter.loadPunchList();
            }, rcyNoticeList);
        } else {
            if (pageIndex == 1) {
                punchAdapter.setNewData(punchList);
            } else {
                punchAdapter.addData(punchList);
            }
        }

        if (punchList.size() == 10) {
            pageIndex++;
            punchAdapter.loadMoreComplete();
        } else if (punchList.size() < 10) {
            punchAdapter.loadMoreEnd();

        }

    }


    /**
     * The adapter's remove updates its data and the list view itself.
     */
    @Override
    protected void removeItem(int position) {
        punchAdapter.remove(position);
    }

    @Override
    public void getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        classInfo = bundle.getParcelable("arguments_one");
        manageable = bundle.getBoolean("arguments_two", false);
    }

    @Override
    protected void init() {
        super.init();

        // Refresh restarts at page 1 so the reply replaces the rows.
        swipeLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            presenter.setPage(pageIndex);
            presenter.loadPunchList();
        });
    }

    /**
     * This method has no isLoaded guard. Each call shows the loading view and, when classInfo is
     * set, requests the current pageIndex. The presenter is created once and reused.
     */
    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        if (presenter == null) {
            presenter = new PunchListPresenter(getActivity());
            presenter.attachView(this);
        }

        if (classInfo != null) {
            presenter.setGroupId(
                    classInfo == null ? "" : classInfo.groupId);
            presenter.setPage(pageIndex);
            presenter.loadPunchList();
        }
    }

    /**
     * Type 2 events switch the host to menu item 1 and reload from page 1. The host is cast to
     * ClassDetailsActivity without a check, so this fragment expects to live in that activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean event) {
        if (event.type == 2) {
            ((ClassDetailsActivity) getActivity()).onMenuItemSelected(1, 1);
            pageIndex = 1;
            hasLoaded = false;
            presenter.setPage(pageIndex);
            presenter.loadPunchList();
        }
    }

    /**
     * Only the first page shows the full loading view.
     */
    @Override
    public void onStartLoad() {
        if (pageIndex == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object result) {
        showPunches((PunchBean) result);
    }

    /**
     * On page 1 the error view is shown. On later pages the rows stay visible and load-more is
     * marked failed for retry.
     */
    @Override
    public void onFailed(boolean toast, String errMsg) {
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) * 0.6));
        if (pageIndex == 1) {
            showError();
        } else {
            showSuccess();
        }

        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }

        if (toast) {
            RxToast.normal(errMsg);
        }
        if (punchAdapter != null) {
            punchAdapter.loadMoreFail();
        }
    }

    /**
     * The check_statistic child opens ParentsOrKidsPunchActivity with the class info for user
     * types 2 and 3, or PunchStatisticActivity with the group id for others. Both get the punch as
     * arguments_one. Any other child opens RankingActivity with the punch id, group id, class info
     * and title.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PunchBean.PunchDetails punch = (PunchBean.PunchDetails) adapter.getItem(position);
        Intent intent;
        if (view.getId() == R.id.check_statistic) {
            if(classInfo.userType == 2 || classInfo.userType == 3){
                intent = new Intent(getActivity(), ParentsOrKidsPunchActivity.class);
                intent.putExtra("arguments_two", classInfo);
            } else {
                intent = new Intent(getActivity(), PunchStatisticActivity.class);
                intent.putExtra("arguments_two", classInfo == null ? "" : classInfo.groupId);
            }
            intent.putExtra("arguments_one", punch);
        } else {
            intent = new Intent(getActivity(), RankingActivity.class);
            intent.putExtra("arguments_one", punch.id);
            intent.putExtra("arguments_two", classInfo.groupId);
            intent.putExtra("arguments_three", classInfo);
            intent.putExtra("arguments_seven", punch.title);
        }

        startActivity(intent);
    }

    /**
     * A punch with isPunchDel 0 opens ParentsOrKidsPunchActivity for user types 2 and 3, or
     * PunchDetailsActivity otherwise. Any other value opens OverPunchDetailsActivity. Each screen
     * receives the punch and the class info.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PunchBean.PunchDetails punch = (PunchBean.PunchDetails) adapter.getItem(position);

        Intent intent;
        if (punch.isPunchDel == 0) {
            if(classInfo.userType == 2 || classInfo.userType == 3){
                intent = new Intent(getActivity(), ParentsOrKidsPunchActivity.class);
            } else {
                intent = new Intent(getActivity(), PunchDetailsActivity.class);
            }
        } else {
            intent = new Intent(getActivity(), OverPunchDetailsActivity.class);
        }
        intent.putExtra("arguments_one", punch);
        intent.putExtra("arguments_two", classInfo);
        startActivity(intent);
    }

    /**
     * Deletion needs isPunchDel to be 1, and either a manageable class or the current user as the
     * punch's creator. The DeleteNoticeBean has type 2. The long press is consumed in every case.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        PunchBean.PunchDetails punch = (PunchBean.PunchDetails) adapter.getItem(position);
        if(punch.isPunchDel != 1){
            return true;
        }
        UserInfoBean userInfo = UserInfoManager.getInstance(getActivity()).getUserInfo();
        if(manageable || TextUtils.equals(punch.userId,userInfo.getUserId())) {
            DeleteNoticeBean deleteNoticeBean = new DeleteNoticeBean(2, punch.id, userInfo.getUserId(),
                    classInfo == null ? "" : classInfo.groupId,
                    classInfo == null ? "ClassManager" : classInfo.getUserType(classInfo.userType));
            setDeletePosition(position);
            showDeleteDialog(deleteNoticeBean);}
        return true;
    }

    /**
     * Repeats the request with the page the presenter was last given.
     */
    @Override
    protected void reLoad() {
        presenter.loadPunchList();
    }
}
