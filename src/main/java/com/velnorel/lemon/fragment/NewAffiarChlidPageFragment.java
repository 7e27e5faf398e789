/*
 * Shows one paged list of affair items, chosen by a message type and a status read from the
 * arguments, and lets the user open items, mark them read, select them and delete them in a batch.
 * loadData configures AffairListPresenter and starts page 1; onSuccess and onFailed then fill the
 * adapter or show the empty or error state, while swipe refresh resets to page 1 and load-more
 * advances mPage. A click either toggles the item into resultBeanMap and the comma-joined
 * selectedItemIds, or marks it read and routes by its appHome. Commands arrive through
 * ObservableNotifier in update(), filtered by type and msgType; a confirmed delete is sent to the
 * server and then broadcast as a RemoveEvent to registered instances.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.adapter.AffairListAdapter;
import com.velnorel.lemon.bean.RemoveEvent;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.presenter.AffairListPresenter;
import com.velnorel.lemon.presenter.ReceiveStatusPresenter;
import com.velnorel.lemon.presenter.MessageReceiptPresenter;
import com.velnorel.lemon.widget.XRecyclerView;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.activity.ParentsOrKidsPunchActivity;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.event.ObservableNotifier;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.OperatingAffairBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.presenter.ConfirmNoticePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.view.DeleteAfairInBatchDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAffiarChlidPageFragment extends FragmentBaseV4Loading<AffairListPresenter> implements BaseQuickAdapter.OnItemClickListener, Observer, LoadCallback<AffiarListBean>, DeleteAfairInBatchDialog.OnComfirBtnClikedListner {
    @BindView(R.id.rcy_list)
    XRecyclerView rcyList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.fl_loading)
    View flLoading;

    /**
     * 1-based page number shared by the refresh and load-more listeners and by the load callbacks,
     * which branch on whether it is 1.
     */
    private int mPage = 1;
    private AffairListAdapter affairsListAdapter;
    /**
     * Status taken from the "TYPE" argument; update() ignores commands for a different status, and
     * only pages with status 1 accept the items that update() prepends.
     */
    private int type;
    private String orgType;
    private UserInfoBean userinfo;
    /**
     * Taken from "arguments_one"; update() also uses it to filter commands.
     */
    private int msgType;
    /**
     * True while clicks toggle selection instead of opening the item; set by update() and cleared
     * by onEvent(RemoveEvent).
     */
    private boolean isSelectMode;
    /**
     * save current selected affair items
     */
    private Map<String, AffiarListBean.ResultBean> resultBeanMap = new HashMap<>();

    /**
     * Adapter position of the item just marked read, or -1 when there is none; setMessageRead
     * redraws the row only when this is above -1.
     */
    private int currentReadedPositon = -1;
    private ReceiveStatusPresenter statusByReceiveIdPresenter;
    /**
     * noticeType, msgId and orgType are parsed from the clicked item's appHome and read later
     * inside the organization callback, so they hold the values from the most recent click.
     */
    private int noticeType;
    private String msgId;
    private ConfirmNoticePresenter readNoticePresenter;
    private OrganizationInfoPresenter loadClassInfopresenter;
    private DeleteAfairInBatchDialog deleteAfairInBatchDialog;
    private MessageReceiptPresenter deleteAffairsInBatchPresenter;
    /**
     * Comma-joined msgReceiveId values of the selected items, ending in a comma that
     * onComfirBtnClikedListner strips; empty means nothing is selected.
     */
    private String selectedItemIds = "";
    private String TAG = getClass().getSimpleName();

    /**
     * loadData() reads "arguments_one" into the msgType field and "TYPE" into type, which the
     * presenter sends as the read status.
     */
    public static NewAffiarChlidPageFragment newInstance(int msgType,int status) {
        Bundle args = new Bundle();
        NewAffiarChlidPageFragment fragment = new NewAffiarChlidPageFragment();
        args.putInt("TYPE",  status);
        args.putInt("arguments_one", msgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_new_affair_child_page;
    }

    @Override
    public void getBundle() {
    }

    @Override
    protected void init() {
        // Returns early once a load result has set the loaded flag, so the list setup below is not
        // repeated.
        if (isLoaded()) {
            return;
        }

        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        MarginItemDecoration itemDecoration=new MarginItemDecoration(RxImageTool.dp2px(8.0F));
        itemDecoration.setBottom(true);
        rcyList.addItemDecoration(itemDecoration);
        rcyList.setHasFixedSize(true);
        affairsListAdapter = new AffairListAdapter(R.layout.affairs_item);
        rcyList.setAdapter(affairsListAdapter);
        affairsListAdapter.setOnItemClickListener(this);
        swipeLayout.setOnRefreshListener(() -> {
            // Load-more is switched off while the refresh reloads page 1; the page-1 failure and
            // empty branches switch it back on.
            affairsListAdapter.setEnableLoadMore(false);
            mPage = 1;
            presenter.setPage(mPage);
            presenter.start();
            // Every refresh posts a sticky MsgNumEvent of type 2, as a successful read mark and a
            // successful delete also do.
            MsgNumEvent event = new MsgNumEvent();
            event.setType(2);
            EventBus.getDefault().postSticky(event);
        });
        affairsListAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; onFailed steps it back if that page fails.
            mPage++;
            presenter.setPage(mPage);
            presenter.start();
        }, rcyList);
        // Both registrations are undone in onDestroy.
        ObservableNotifier.getInstance().addObserver(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        //数据加载
        if (isLoaded()) {
            return;
        }
        // The arguments come from newInstance; both keys read as 0 if absent.
        Bundle arguments = getArguments();
        msgType = arguments.getInt("arguments_one");
        type = arguments.getInt("TYPE");
        userinfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // The presenter is created here, not in init, and must be attached and given the message
        // type, status and page before start().
        presenter = new AffairListPresenter(getContext());
        presenter.attachView(this);
        presenter.setMsgType(msgType);
        presenter.setStatus(type);
        presenter.setPage(mPage);
        presenter.start();

    }

    @Override
    public void onFailed(boolean showToast, String s) {
        // The loaded flag is set on failure too, so init and loadData keep returning early;
        // retries go through reLoad or the refresh listener, which call presenter.start()
        // directly.
        setLoaded(true);

        // A failure on the first page shows the error state and stops the refresh spinner. Failures
        // on later pages step the page back and are reported to the load-more footer.
        if (mPage == 1) {
            showError();
            affairsListAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        } else {
            mPage--;
            affairsListAdapter.loadMoreFail();
        }
    }

    /**
     * item click callback
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In select mode a click toggles the item; otherwise it opens the item.
        AffiarListBean.ResultBean item = (AffiarListBean.ResultBean) adapter.getItem(position);
        if (isSelectMode) {
            processSelect(item, position);
        } else {
            processJumpIntent(item, position);
        }
    }

    private void processJumpIntent(AffiarListBean.ResultBean item, int position) {
        // Items with status 0 are marked read, both locally and on the server, before any
        // navigation.
        if (item.status == 0) {
            //已读
            currentReadedPositon = position;
            setMessageRead(item);
        }
        String appHome = item.appHome;
        // An appHome starting with "http" opens AppDetailActivity; otherwise a comma-separated
        // value is split into group id, message id, notice type and org type, and any other value
        // does nothing beyond the read mark.
        if (!TextUtils.isEmpty(appHome)) {
            if (appHome.startsWith("http")) {
                AppDetailActivity.launch(getActivity(), appHome, item.clientName, item.clientId);
            } else if (appHome.contains(",")) {
                // For example "42,9,2,x" gives group id "42", msgId "9", noticeType 2 and orgType
                // "x", while "42,9" gives noticeType 0 and orgType "", because missing or empty
                // parts fall back to defaults.
                String[] split = appHome.split(",");
                noticeType = split.length > 2 ? (!TextUtils.isEmpty(split[2]) ? Integer.valueOf(split[2]) : 0) : 0;
                msgId = split.length > 1 ? (!TextUtils.isEmpty(split[1]) ? split[1] : "") : "";
                orgType = split.length > 3 ? split[3] : "";
                // The presenter and its callback are created once and reused, and the callback
                // reads noticeType, msgId and orgType only when the load finishes.
                if (loadClassInfopresenter == null) {
                    loadClassInfopresenter = new OrganizationInfoPresenter(getActivity());
                    loadClassInfopresenter.attachView(new OrganizationInfoPresenter.OrganizationView() {
                        @Override
                        public void onOrganizationLoaded(OrganizationInfo orgInfo) {
                            // The loading overlay shown by onOrganizationLoadStart is hidden on
                            // success and on failure alike.
                            flLoading.setVisibility(View.GONE);
                            if (orgInfo != null && orgInfo.result != null) {
                                ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = new ClassInfoBean.ClassInfoDetails.ClassInfo();
                                OrganizationInfo.ResultBean rb = orgInfo.result;
                                classInfo.groupId = rb.classId;
                                classInfo.userType = classInfo.getUserType(userinfo.getLoginUserType());
                                classInfo.groupName = rb.gName + rb.className;
                                Intent intent;
                                // noticeType 2 opens a punch screen chosen by user type; any other
                                // value opens the notice details screen.
                                if (noticeType == 2) {//2是班级打卡   1是  班级公告
                                    PunchBean.PunchDetails pd = new PunchBean.PunchDetails();
                                    pd.id = msgId;
                                    if (classInfo.userType == 2 || classInfo.userType == 3) {
                                        //family
                                        intent = new Intent(getActivity(), ParentsOrKidsPunchActivity.class);
                                    } else {
                                        //teacher or manager
                                        intent = new Intent(getActivity(), PunchDetailsActivity.class);
                                    }
                                    intent.putExtra("arguments_one", pd);
                                } else {
                                    intent = new Intent(getActivity(), ClassNoticeDetailsActivity.class);
                                    intent.putExtra("arguments_one", msgId);
                                    classInfo.type = orgType;
                                    intent.putExtra("arguments_two", classInfo);
                                    // This flag is true only when the user type is 0.
                                    intent.putExtra("arguments_three", classInfo.userType == 0);
                                }
                                intent.putExtra("arguments_two", classInfo);
                                startActivity(intent);
                                // After launching, the notice is also confirmed as read on the
                                // server with this group id.
                                setNoticeReaded(msgId, classInfo.groupId);
                            }

                        }

                        @Override
                        public void onOrganizationLoadStart() {
                            flLoading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onOrganizationFailed(boolean isShowState, String error) {
                            flLoading.setVisibility(View.GONE);
                        }
                    });
                }
                loadClassInfopresenter.setGroupId(split[0]);
                loadClassInfopresenter.start();
            }


        }
    }

    private void processSelect(AffiarListBean.ResultBean item, int position) {
        // The id string is rebuilt from the map on every click, so its order follows HashMap
        // iteration; selecting receive ids "a" then "b" gives "a,b," or "b,a,".
        selectedItemIds = "";
        item.isSelected = !item.isSelected;
        affairsListAdapter.notifyItemChanged(position);
        if (item.isSelected) {
            // Keyed by msgReceiveId, so each receive id appears at most once.
            resultBeanMap.put(item.msgReceiveId, item);
        } else {
            resultBeanMap.remove(item.msgReceiveId);
        }
        if (resultBeanMap.size() > 0) {
            for (Map.Entry<String, AffiarListBean.ResultBean> selectedItemEntry : resultBeanMap.entrySet()) {
                AffiarListBean.ResultBean value = selectedItemEntry.getValue();
                selectedItemIds = selectedItemIds + value.msgReceiveId + ",";
            }

        }
    }

    private void setMessageRead(AffiarListBean.ResultBean item) {
        // Sets status to 1 and redraws the row, then passes the item to ObservableNotifier, which
        // update() turns into an insert at the top of every observing page whose type is 1.
        if (currentReadedPositon > -1) {
            item.status = 1;
            affairsListAdapter.notifyItemChanged(currentReadedPositon);
            ObservableNotifier.getInstance().notifyEvent(item);
        }
        /**
         * mark the msg as readed
         */
        if (statusByReceiveIdPresenter == null) {
            // Created once and reused; on success it posts a sticky MsgNumEvent of type 2, and
            // failures are ignored.
            statusByReceiveIdPresenter = new ReceiveStatusPresenter(getActivity());
            statusByReceiveIdPresenter.attachView(new LoadCallback<CommonRespones>() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(CommonRespones commonRespones) {
                    MsgNumEvent event = new MsgNumEvent();
                    event.setType(2);
                    EventBus.getDefault().postSticky(event);
                }

                @Override
                public void onFailed(boolean showToast, String s) {

                }
            });
        }
        // The server call runs whether or not the local update above happened.
        statusByReceiveIdPresenter.setReceiveId(item.msgReceiveId);
        statusByReceiveIdPresenter.setStatus(1);
        statusByReceiveIdPresenter.start();

    }

    @Override
    public void onStartLoad() {
        // Only the first page shows the full loading state; later pages rely on the adapter's
        // load-more footer.
        if (mPage == 1) {
            showLoading();
        }

    }

    @Override
    protected void reLoad() {
        presenter.start();
    }

    @Override
    public void onSuccess(AffiarListBean affiarListBean) {
        showSuccess();

        setLoaded(true);
        List<AffiarListBean.ResultBean> result = affiarListBean.result;
        if (result != null&&!result.isEmpty()) {
            // Page 1 replaces the list and later pages append to it.
            if (mPage == 1) {
                swipeLayout.setRefreshing(false);
                affairsListAdapter.setNewData(result);
            } else {
                affairsListAdapter.addData(result);
            }
            // A page of 10 or more items leaves load-more available, and fewer items end it; for
            // example, page 3 returning 4 items appends them and calls loadMoreEnd.
            if (result.size() >= 10) {
                affairsListAdapter.loadMoreComplete();
            } else {
                affairsListAdapter.loadMoreEnd();
            }

            swipeLayout.setRefreshing(false);
        } else {
            // An empty first page shows the empty state, while an empty later page only ends
            // load-more and leaves mPage on that page.
            if (mPage == 1) {
                swipeLayout.setRefreshing(false);
                affairsListAdapter.setEnableLoadMore(true);
                showEmpty();
            } else {
                affairsListAdapter.loadMoreEnd();
            }
        }

    }

    public void setNoticeReaded(String noticeId, String groupId) {
        // Created once with callbacks that ignore every result; a null user sends an empty user
        // id.
        if (readNoticePresenter == null) {
            readNoticePresenter = new ConfirmNoticePresenter(getActivity());
            readNoticePresenter.attachView(new LoadCallback<CommonRespones>() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(CommonRespones commonRespones) {

                }

                @Override
                public void onFailed(boolean isShowState, String error) {

                }
            });
        }
        readNoticePresenter.setNoticeId(noticeId);
        readNoticePresenter.setGroupId(groupId);
        readNoticePresenter.setUserId(userinfo == null ? "" : userinfo.getUserId());
        readNoticePresenter.start();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Commands carry a type and a msgType and are dropped unless both match this page, so only
        // instances with the same pair react.
        if (arg instanceof OperatingAffairBean) {
            OperatingAffairBean operatingAffairBean = (OperatingAffairBean) arg;
            if (operatingAffairBean.type != type) {
                return;
            }
            if(operatingAffairBean.msgType != msgType){
                return;
            }
            // operateType 0 and 1 turn select mode on; 2 and any other value turn it off.
            isSelectMode = operatingAffairBean.operateType== 0 || operatingAffairBean.operateType == 1;
            // 0 shows checkboxes; 2 hides them, unselects every item, clears the selection and
            // returns.
            if (operatingAffairBean.operateType==2 || operatingAffairBean.operateType== 0) {
                affairsListAdapter.setCheckable(isSelectMode);
                if (operatingAffairBean.operateType==2) {
                    List<AffiarListBean.ResultBean> data = affairsListAdapter.getData();
                    for (AffiarListBean.ResultBean resultBean : data) {
                        if (resultBean.isSelected) {
                            resultBean.isSelected = false;
                        }
                    }
                    selectedItemIds = "";
                    resultBeanMap.clear();
                    affairsListAdapter.notifyDataSetChanged();
                    return;
                } else {
                    affairsListAdapter.notifyDataSetChanged();
                }
            }
            // A delete command (1) with nothing selected does nothing.
            if (TextUtils.isEmpty(selectedItemIds)) {
                if (operatingAffairBean.operateType == 1) {
                    // delete action,but no items to delete
                    return;
                }
            }
            // The dialog is built once with this fragment as its confirm listener; if it is
            // already showing, it is not shown again.
            if (operatingAffairBean.operateType == 1) {
                if (getActivity() != null) {
                    if (deleteAfairInBatchDialog == null) {
                        deleteAfairInBatchDialog = new DeleteAfairInBatchDialog(getActivity());
                        deleteAfairInBatchDialog.setListner(this);
                    } else {
                        if (deleteAfairInBatchDialog.isShowing()) {
                            return;
                        }

                    }
                    deleteAfairInBatchDialog.show();
                }

            }
        } else if (arg instanceof AffiarListBean.ResultBean) {
            // An item sent by setMessageRead is inserted at position 0, only on pages loaded with
            // status 1 and only once the adapter exists.
            AffiarListBean.ResultBean resultBean = (AffiarListBean.ResultBean) arg;
            if (type == 1) {
                 if(affairsListAdapter!=null) {
                     affairsListAdapter.addData(0, resultBean);
                 }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the observer and EventBus registrations made in init.
        ObservableNotifier.getInstance().deleteObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onComfirBtnClikedListner() {
        // Built once; on success it hides the overlay, broadcasts the selected map in a
        // RemoveEvent, posts a sticky MsgNumEvent of type 2, then clears the selection and closes
        // the dialog; on failure it shows the message when asked and closes the dialog.
        if (deleteAffairsInBatchPresenter == null) {
            deleteAffairsInBatchPresenter = new MessageReceiptPresenter();
            deleteAffairsInBatchPresenter.attachView(new LoadCallback<CommonRespones>() {
                @Override
                public void onStartLoad() {
                    flLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(CommonRespones commonRespones) {
                    flLoading.setVisibility(View.GONE);
                    RemoveEvent removeEvent = new RemoveEvent();
                    removeEvent.map = resultBeanMap;
                    EventBus.getDefault().post(removeEvent);
                    MsgNumEvent event = new MsgNumEvent();
                    event.setType(2);
                    EventBus.getDefault().postSticky(event);
                    resultBeanMap.clear();
                    selectedItemIds = "";
                    if (deleteAfairInBatchDialog != null) {
                        deleteAfairInBatchDialog.dismiss();
                    }
                }

                @Override
                public void onFailed(boolean showToast, String s) {
                    flLoading.setVisibility(View.GONE);
                    if (showToast) {
                        RxToast.normal(s);

                    }
                    if (deleteAfairInBatchDialog != null) {
                        deleteAfairInBatchDialog.dismiss();
                    }
                }
            });
        }
        // Drops the trailing comma left by processSelect, so "a,b," becomes "a,b".
        if(selectedItemIds.endsWith(",")){
            selectedItemIds = selectedItemIds.substring(0, selectedItemIds.length() - 1);
        }
        deleteAffairsInBatchPresenter.setReceiveIds(selectedItemIds);
        deleteAffairsInBatchPresenter.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveEvent event) {
        // Runs on the main thread in each registered instance: it leaves select mode, removes each
        // map value from the adapter's data with List.remove, which matches by equals, and shows
        // the empty state when no items remain.
        Map<String, AffiarListBean.ResultBean> map = event.map;
        if (affairsListAdapter == null || map == null) {
            return;
        }
        isSelectMode = false;
        affairsListAdapter.setCheckable(isSelectMode);
        List<AffiarListBean.ResultBean> data = affairsListAdapter.getData();
        for (Map.Entry<String, AffiarListBean.ResultBean> resultBeanEntry : map.entrySet()) {
            AffiarListBean.ResultBean resultBean = resultBeanEntry.getValue();
            data.remove(resultBean);
        }
        affairsListAdapter.notifyDataSetChanged();
        if(affairsListAdapter.getData().isEmpty()){
            showEmpty();
        }
    }
}
