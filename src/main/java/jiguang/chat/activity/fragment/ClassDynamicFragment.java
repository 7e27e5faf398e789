/*
 * Shows a paged list of class posts for one class group, with liking, a like-statistics screen, a
 * detail screen and deletion. getBundle reads the class and the manage flag. init builds the
 * adapter and listeners, creates NoticeListPresenter and requests the current page. The presenter
 * reports back through onStartLoad, onSuccess and onFailed. showNoticeList replaces or appends
 * rows by page and moves to the next page only after a full page of 10. A swipe refresh and an
 * AnnouncementBean of type 3 both restart from page 1. A like is applied to the row at once and
 * reverted if DynamicActionPresenter reports a failure.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ClassDynamicDetailsActivity;
import jiguang.chat.activity.LikedStatisticActivity;
import jiguang.chat.adapter.ClassDynamicAdapter;
import jiguang.chat.entity.AnnouncementBean;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.entity.DeleteNoticeBean;
import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.DynamicActionPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.NoticeListPresenter;
import jiguang.chat.utils.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the LoadCallback of NoticeListPresenter as well as the click, child-click and
 * long-click listener of the adapter.
 */
public class ClassDynamicFragment extends BaseNoticeFragment<NoticeListPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, LoadCallback {

    /* 本日志标签*/
    private String logTag;


    {
        logTag = getClass().getSimpleName();
    }

    private ClassDynamicAdapter adapter;

    /* 页码 */
    private int page = 1;

    @Override
    public void getBundle() {
        // "arguments_one" holds the class info. "arguments_two" tells whether this user may delete
        // other people's posts and is false if absent.
        Bundle arguments = getArguments();
        classInfo = arguments.getParcelable("arguments_one");
        Log.e(logTag, "getBundle: " + classInfo.groupId);
        manageable = arguments.getBoolean("arguments_two", false);
    }

    @Override
    protected void init() {
        super.init();
        adapter = new ClassDynamicAdapter(getActivity(), R.layout.class_dynamic_item);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rcyNoticeList.setAdapter(adapter);

        // 加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Load-more requests the stored page, which showNoticeList has already moved forward
            // after a full page.
            presenter.setPageNum(page);
            presenter.start();
        }, rcyNoticeList);

        swipeLayout.setOnRefreshListener(() -> {
            // Refresh resets to page 1, so the result replaces the list instead of being appended.
            page = 1;
            presenter.setPageNum(page);
            presenter.start();
        });

        // The presenter is created and attached only once. If init runs again, it reuses the same
        // presenter.
        if (presenter == null) {
            presenter = new NoticeListPresenter(getActivity());
            presenter.attachView(this);
        }
        presenter.setPageNum(page);
        // An empty group id is sent when there is no class info.
        presenter.setGroupId(classInfo == null ? "" : classInfo.groupId);
        presenter.start();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Puts up the loading state while the first-page request started in init is running.
        showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnnouncementBean event) {
        // Only type 3 triggers a reload, which starts again from page 1. Other types are ignored.
        if (event.type == 3) {
            page = 1;
            presenter.setPageNum(page);
            presenter.start();
        }
    }

    /**
     * @method 展示的内容
     */
    public void showNoticeList(NoticeItemBean bean) {
        // The height is 60% of RxDeviceTool.getScreenHeight(...). For example, 1920 gives 1152.
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) * 0.6));
        List<NoticeItemBean.SendedNoticeInfo> list = bean.result;
        // The refresh spinner stops for empty and non-empty results alike.
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        // On page 1, an empty result shows the empty view. On a later page, the rows already
        // loaded stay and load-more is ended. For example, page 3 returning nothing ends paging.
        if (list == null || list.isEmpty()) {
            setEmptyContent("暂无班级动态");
            if (page == 1) showEmpty();
            else {
                showSuccess();
                adapter.loadMoreEnd();
            }
            return;
        }
        showSuccess();
        // Page 1 replaces the adapter data, and any later page is appended.
        if (page == 1) adapter.setNewData(list);
        else adapter.addData(list);
        // The page size is 10. Exactly 10 rows advance page and allow more, so 10 rows on page 1
        // make the next request page 2. Fewer rows end paging. If more than 10 arrive, neither
        // branch runs.
        if (list.size() == 10) {
            ++page;
            adapter.loadMoreComplete();
        } else if (list.size() < 10)
            adapter.loadMoreEnd();
    }

    /**
     * 设置加载失败的视图
     */
    @Override
    public void onFailed(boolean toast, String errorMsg) {
        isSetHeight(true, (int) (RxDeviceTool.getScreenHeight(getActivity()) * 0.6));
        // A failure on page 1 shows the error view. On a later page the list stays and load-more
        // is marked failed. Since page was not advanced, a retry asks for the same page again.
        if (page == 1) {
            showError();
        } else {
            showSuccess();
            adapter.loadMoreFail();
        }
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
        if (toast) RxToast.normal(errorMsg);
    }

    /**
     * 加载中视图
     */
    @Override
    public void onStartLoad() {
        // Only the first page swaps in the loading view. Later pages keep the list on screen.
        if (page == 1)
            showLoading();
    }

    /**
     * 加载成功，展示列表
     */
    @Override
    public void onSuccess(Object data) {
        showNoticeList((NoticeItemBean) data);
    }

    /**
     * 重新加载
     */
    @Override
    protected void reLoad() {
        // Retries with the page number and group id the presenter already holds.
        presenter.start();
    }

    /**
     * @method 删除某项
     */
    @Override
    protected void removeItem(int position) {
        // position is the row position stored through setDeletePosition.
        adapter.getData().remove(position);
        // The whole list is redrawn because every row after the removed one changes position.
        adapter.notifyDataSetChanged();
    }

    /**
     * item 点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo item = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ClassDynamicDetailsActivity.class);
        // The detail screen receives the post id, the class info and the post's creation time.
        intent.putExtra("arguments_one", item.id);
        intent.putExtra("arguments_two", classInfo);
        intent.putExtra("arguments_three", item.createTime);
        startActivity(intent);
    }

    /**
     * item 长按
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo item = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        UserInfoBean userInfoBean = UserManager.getInstance(getActivity()).getUserInfo();
        // Without the manage flag, a user can only delete their own posts. Returning true still
        // consumes the long press.
        if (!manageable && !TextUtils.equals(item.userId, userInfoBean.getUserId()))
            return true;
        DeleteNoticeBean bean = new DeleteNoticeBean(3, item.id,
                userInfoBean.getUserId(),
                classInfo == null ? "" : classInfo.groupId,
                classInfo == null ? "ClassManager" : classInfo.getUserType(classInfo.userType));
        // The position is stored before the dialog opens, because the dialog's success callback
        // removes the row at this stored position.
        setDeletePosition(position);
        showDeleteDialog(bean);
        return true;
    }

    /**
     * 子项点击
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItemBean.SendedNoticeInfo item = (NoticeItemBean.SendedNoticeInfo) adapter.getItem(position);
        if (view.getId() == R.id.ll_like) {
            // toggleLike redraws the row at clickedPosition, so it must be set before that call.
            clickedPosition = position;
            // This captures the state before the toggle: true means this click is an unlike.
            boolean liked = item.isReadNot == 1;
            // The row changes immediately, before the server answers.
            toggleLike(item, adapter);
            // The presenter is built on the first like click only. The callback is attached on
            // every click, so a failure undoes this click's change.
            if (likePresenter == null) {
                likePresenter = new DynamicActionPresenter(getActivity());
            }
            likePresenter.attachView(new LoadCallback() {

                @Override
                public void onStartLoad() {

                }

                public void onActionSuccess(CommonStringRespones data) {

                }

                @Override
                public void onFailed(boolean toast, String errorMsg) {

                    // This click was a like, so the failure undoes it: the state goes back to
                    // unliked, the count drops but not below 0, and the user's entry is removed.
                    if (!liked) {
                        item.isReadNot = 0;
                        if (item.userCount > 0) item.userCount--;
                        UserInfoBean infoBean = UserManager.getInstance(getActivity()).getUserInfo();
                        List<NoticeItemBean.SendedNoticeInfo.Fabulous> fabulousList = item.fabulousList;
                        for (NoticeItemBean.SendedNoticeInfo.Fabulous fabulous : fabulousList) {
                            if (TextUtils.equals(fabulous.userId, infoBean.getUserId())) {
                                fabulousList.remove(fabulous);
                                // The loop stops right after the removal, because continuing to
                                // iterate the list it just changed would throw.
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        RxToast.normal("点赞失败");
                    } else {

                        // This click was an unlike, so the failure restores the like: the count
                        // goes up and the user's entry is added back.
                        item.isReadNot = 1;
                        item.userCount++;
                        NoticeItemBean.SendedNoticeInfo.Fabulous fabulous = new NoticeItemBean.SendedNoticeInfo.Fabulous();
                        UserInfoBean infoBean = UserManager.getInstance(getActivity()).getUserInfo();
                        List<NoticeItemBean.SendedNoticeInfo.Fabulous> fabulousList = item.fabulousList;
                        fabulous.header = infoBean.header;
                        fabulous.userName = infoBean.getUserName();
                        fabulous.userId = infoBean.getUserId();
                        fabulousList.add(fabulous);
                        adapter.notifyDataSetChanged();
                        RxToast.normal("取消点赞失败");
                    }

                }

                @Override
                public void onSuccess(Object data) {
                    // Success only calls the empty onActionSuccess, so the change already made to
                    // the row stands.
                    onActionSuccess((CommonStringRespones) data);
                }
            });
            likePresenter.setDynamicId(item.id);
            likePresenter.start();
        } else {
            // Any other child view opens the like statistics for this post.
            Intent intent = new Intent(getActivity(), LikedStatisticActivity.class);
            intent.putExtra("arguments_one", item.id);
            startActivity(intent);
        }
    }

    /**
     * 点赞，取消点赞mark
     */
    private DynamicActionPresenter likePresenter;

    /**
     * Stays -1 until the first like click stores a row position.
     */
    private int clickedPosition = -1;

    /**
     * 处理点赞逻辑
     *
     * @param item
     * @param adapter
     */
    private void toggleLike(NoticeItemBean.SendedNoticeInfo item, BaseQuickAdapter adapter) {
        UserInfoBean infoBean = UserManager.getInstance(getActivity()).getUserInfo();
        List<NoticeItemBean.SendedNoticeInfo.Fabulous> fabulousList = item.fabulousList;
        // Any nonzero isReadNot counts as liked. For example, isReadNot 1 with userCount 5 becomes
        // count 4 with the user's entry removed, and isReadNot then becomes 0.
        if (item.isReadNot != 0) {
            if (item.userCount > 0) item.userCount--;
            for (NoticeItemBean.SendedNoticeInfo.Fabulous fabulous : fabulousList) {
                if (TextUtils.equals(fabulous.userId, infoBean.getUserId())) {
                    fabulousList.remove(fabulous);
                    break;
                }
            }
        } else {
            item.userCount++;
            NoticeItemBean.SendedNoticeInfo.Fabulous fabulous = new NoticeItemBean.SendedNoticeInfo.Fabulous();
            fabulous.header = infoBean.header;
            fabulous.userName = infoBean.getUserName();
            fabulous.userId = infoBean.getUserId();
            fabulousList.add(fabulous);
        }
        item.isReadNot = item.isReadNot == 0 ? 1 : 0;
        // Only the clicked row is redrawn.
        adapter.notifyItemChanged(clickedPosition);
    }
}
