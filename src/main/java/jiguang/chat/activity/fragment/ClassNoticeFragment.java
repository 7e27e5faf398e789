/*
 * Shows a paged list of class announcements for one class, fetched through a NoticeSearchPresenter
 * and bound to a ClassNoticeAdapter. getBundle reads the class info and the manageable flag.
 * loadData gives the presenter the class's group id and type. Each reply reaches showNotices
 * through onSuccess, which replaces the rows on page 1 and appends them on later pages. pageIndex
 * is shared by the refresh, load-more and event paths. Tapping a row opens its details, tapping a
 * child view marks it read on the server, and a long press by the notice's author in a manageable
 * class offers deletion.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.adapter.ClassNoticeAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.DeleteNoticeBean;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.ConfirmNoticePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.NoticeSearchPresenter;
import jiguang.chat.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public  class ClassNoticeFragment extends BaseNoticeFragment<NoticeSearchPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, LoadCallback {
    private ClassNoticeAdapter noticeAdapter;
    /**
     * Next page to request, starting at 1. Pull-to-refresh and an AnnouncementBean event of type 1
     * reset it to 1, and it rises by one after each page of 10 or more rows.
     */
    private int pageIndex = 1;
    private String tag = getClass().getSimpleName();
    private ConfirmNoticePresenter readPresenter;

    /**
     * Stops the refresh spinner and picks the page state before binding rows. A null or empty
     * result shows the empty view on page 1, but on later pages it only ends load-more. With 10
     * rows on page 1 the data is replaced, pageIndex becomes 2 and load-more can fire again. With
     * 7 rows load-more ends.
     */
    public void showNotices(NoticeItemBean resp) {
        // The content area is fixed at 60% of the screen height, for example 1200 px on a 2000 px
        // screen.
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) * 0.6));
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (resp.result == null || resp.result.isEmpty()) {
            setEmptyContent("暂无班级公告");
            if (pageIndex == 1) {
                showEmpty();
            } else {
                noticeAdapter.loadMoreEnd();
                showSuccess();
            }
        } else {
            showSuccess();
        }

        setLoaded(true);
        // A null result becomes an empty list, so setNewData, addData and the size check below
        // always get a list.
        List<NoticeItemBean.SendedNoticeInfo> noticeList = resp.result == null ? new ArrayList<>() : resp.result;

        if (pageIndex == 1) {
            noticeAdapter.setNewData(noticeList);
        } else {
            noticeAdapter.addData(noticeList);
        }
        if (noticeList.size() >=10) {
            pageIndex++;
            noticeAdapter.loadMoreComplete();
        } else if (noticeList.size() < 10) {
            noticeAdapter.loadMoreEnd();
        }
    }


    /**
     * Drops the row at position from the adapter's backing list and redraws the whole list.
     * Removing the first row also posts an AnnouncementBean of type 5 on the EventBus.
     */
    @Override
    protected void removeItem(int position) {
        noticeAdapter.getData().remove(position);
        noticeAdapter.notifyDataSetChanged();
        if(position == 0){
            EventBus.getDefault().post(new AnnouncementBean(5));
        }
    }

    /**
     * With no arguments, classInfo and manageable keep their current values.
     */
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
        // Returns early once a page has loaded, so the adapter and its listeners are not built a
        // second time.
        if (isLoaded()) {
            return;
        }
        super.init();
        noticeAdapter = new ClassNoticeAdapter(R.layout.announcement_layout, classInfo);
        noticeAdapter.setOnItemClickListener(this);
        noticeAdapter.setOnItemLongClickListener(this);
        noticeAdapter.setOnItemChildClickListener(this);
        rcyNoticeList.setAdapter(noticeAdapter);
        // Load-more requests the current pageIndex, which showNotices has already advanced after a
        // full page.
        noticeAdapter.setOnLoadMoreListener(() -> {
            presenter.setPage(pageIndex);
            presenter.loadNotices();
        }, rcyNoticeList);
        // Refresh restarts at page 1 so the reply replaces the rows instead of being appended.
        swipeLayout.setOnRefreshListener(() -> {
            pageIndex = 1;
            presenter.setPage(pageIndex);
            presenter.loadNotices();
        });
    }

    @Override
    protected void loadData() {
        // Skips the request once a page has loaded. The presenter is created and attached only on
        // first use and is reused afterwards.
        if (isLoaded()) {
            return;
        }
        super.loadData();
        showLoading();
        if (presenter == null) {
            presenter = new NoticeSearchPresenter(getActivity());
            presenter.attachView(this);
        }

        // Without class info no request is sent, and the loading view shown above stays.
        if (classInfo != null) {
            presenter.setGroupId(classInfo == null ? "" : classInfo.groupId);
            presenter.setType(classInfo == null ? "" : classInfo.type);
            presenter.setPage(pageIndex);
            presenter.loadNotices();
        }
    }

    /**
     * Acts only on type 1 events, on the main thread. It switches a ClassDetailsActivity host to
     * menu item 2, clears hasLoaded and reloads from page 1. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean event) {
        if(event.type == 1) {
            if(getActivity() instanceof ClassDetailsActivity){
                ((ClassDetailsActivity) getActivity()).onMenuItemSelected(2,2);
            }
            pageIndex = 1;
            hasLoaded = false;
            presenter.setPage(pageIndex);
            presenter.loadNotices();
        }

    }

    /**
     * On page 1 the error view replaces the list. On later pages the rows already shown stay
     * visible, and load-more is marked failed so it can be retried.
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
        if (noticeAdapter != null) {
            noticeAdapter.loadMoreFail();
        }
    }


    /**
     * Marks an unread notice as read at once by setting isReadNot to 1 and redrawing.
     * confirmNotice then sends the notice id, group id and user id. Notices already at 1 are left
     * alone.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo notice = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        if(notice.isReadNot == 1){
            return;
        }
        UserInfoBean userInfo = UserInfoManager.getInstance(getActivity()).getUserInfo();

        notice.isReadNot = 1;
        adapter.notifyDataSetChanged();

        // readPresenter is created on the first click and reused after that; its callback is set
        // on every click so it refers to the tapped notice.
        if (readPresenter == null) {
            readPresenter = new ConfirmNoticePresenter(getActivity());
        }
            readPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                }

                @Override
                public void onSuccess(Object result) {
                    onConfirmed((CommonRespones) result);
                }

                public void onConfirmed(CommonRespones respones) {
                }

                @Override
                public void onFailed(boolean toast, String errMsg) {
                    if(toast){
                        RxToast.normal(errMsg);
                    }
                    // The callback holds the tapped notice, so a failed confirmation sets it back
                    // to unread and redraws the row.
                    notice.isReadNot = 0;
                    adapter.notifyDataSetChanged();
                }
            });
        readPresenter.setNoticeId(notice.resId);
        readPresenter.setGroupId(classInfo.groupId);
        readPresenter.setUserId(userInfo.getUserId());
        readPresenter.confirmNotice();

    }

    /**
     * Opens the notice details, passing the notice id, class info, manageable flag and creation
     * time as arguments_one to arguments_four.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo notice = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ClassNoticeDetailsActivity.class);
        intent.putExtra("arguments_one",notice.resId);
        intent.putExtra("arguments_two", classInfo);
        intent.putExtra("arguments_three", manageable);
        intent.putExtra("arguments_four", notice.createTime);
        startActivity(intent);
    }

    /**
     * Deletion is offered only when the class is manageable and the current user wrote the notice.
     * Every long press is consumed by returning true. The DeleteNoticeBean has type 1 and falls
     * back to an empty group id and "ClassManager" when classInfo is null.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo notice = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        UserInfoBean userInfo = UserInfoManager.getInstance(getActivity()).getUserInfo();
        if(manageable) {
            if(!TextUtils.equals(userInfo.getUserId(), notice.userId)){
                return true;
            }
            DeleteNoticeBean deleteNoticeBean = new DeleteNoticeBean(1,notice.resId,userInfo.getUserId(),
                    classInfo == null ? "" : classInfo.groupId,
                    classInfo == null ? "ClassManager" : classInfo.getUserType(classInfo.userType));
            // The row position is handed to setDeletePosition before the dialog opens.
            setDeletePosition(position);
            showDeleteDialog(deleteNoticeBean);
        }
        return true;
    }



    /**
     * Only page 1 shows the full loading view; later pages use the adapter's load-more footer.
     */
    @Override
    public void onStartLoad() {
        if (pageIndex == 1) {
            showLoading();
        }
    }

    @Override
    public void onSuccess(Object result) {
        showNotices((NoticeItemBean) result);
    }

    /**
     * Repeats the request with the page the presenter was last given.
     */
    @Override
    protected void reLoad() {
        presenter.loadNotices();
    }
}
