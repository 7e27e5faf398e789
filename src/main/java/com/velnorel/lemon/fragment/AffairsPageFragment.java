/*
 * Shows one category of affairs as a paged list with pull-to-refresh, and keeps it in step with
 * the server. The first load, a refresh, load-more and the AffairPageFresh event all lead to
 * getGeneralAffair. Its reply replaces the list on page 1 and appends to it otherwise, after which
 * setRefresh copies the rows into clientMsgsBean and decides whether more pages exist. Tapping or
 * swiping a row sideways marks it read through setMessageRead, which updates the local row and
 * posts a sticky MsgNumEvent; a swiped row is put back. A long press opens a delete dialog whose
 * success removes the row.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.adapter.AffairsAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.TimeUtils;
import com.velnorel.lemon.view.CusItemTouchHelper;
import com.velnorel.lemon.view.ItemDragAndSwipeCallback;
import com.velnorel.lemon.widget.XRecyclerView;
import com.kingja.loadsir.core.LoadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.loadingretrymanager.LoadingRetryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.AffairsBean;
import jiguang.chat.entity.BaseResult;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.model.MessageEvents;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.presenter.ConfirmNoticePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.view.DeleteAffairDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: AffairsPageFragment
 * @Description: 这是事务界面下的所有分类事务列表(所有，已读，未读)
 */
@Deprecated
public class AffairsPageFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @ViewInject(R.id.rv_list)
    XRecyclerView rcyAffairList;
    @ViewInject(R.id.no_affir_tip)
    LinearLayout noAffirTip;
    /**
     * Loading overlay shown while an organization lookup or a delete request runs; onItemLongClick
     * also reads its visibility to tell whether a delete is in progress.
     */
    @ViewInject(R.id.fl_loading)
    View flLoading;
    @ViewInject(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private LoadService mBaseLoadService;
    private LoadingRetryManager mLoadingAndRetryManager;
    /**
     * One-based page of the last request. Pull-to-refresh, onNetReload and an empty-id
     * AffairPageFresh event reset it to 1, load-more increases it, and loadFailed steps it back
     * when a later page fails.
     */
    private int mPage = 1;
    private int PAGE_SIZE = 10;//数据为10条时允许加载更多
    private AffairsAdapter affairsListAdapter;
    private UserInfoBean userInfo;
    /**
     * After a successful page 1 reply, this list and the adapter's list are separate objects with
     * the same rows. checkAffairState and setMessageRead make the adapter share this object again,
     * which getGeneralAffair has to undo before appending a page.
     */
    private List<AffairsBean.ClientMsgsBean> clientMsgsBean = new ArrayList<>();//事务列表的数据源
    /**
     * Row and position captured in onItemSwipeStart and read when the swipe completes, both to
     * mark the row read and to reinsert it.
     */
    private AffairsBean.ClientMsgsBean currentClientMsgsBean;
    private int currentPos;
    private ConfirmNoticePresenter readNoticePresenter;
    private OrganizationInfoPresenter presenter;
    private int noticeType;
    private String msgId;
    /**
     * Category passed to newInstance and sent as the msgType request parameter; the separate type
     * field is sent as "all" because nothing here reassigns it.
     */
    private int msgType;
    private CusItemTouchHelper mItemTouchHelper;
    private String type = "all";
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    /**
     * Raised only after the views and adapter exist, so lazyLoad cannot start a request before
     * they are ready.
     */
    private boolean isPrepared;
    private AffairsBean affairListBean;

    private String TAG=getClass().getSimpleName();
    /**
     * 删除事务的呼吸框对象
     */
    private DeleteAffairDialog deleteAffairDialog;
    /**
     * deletedPosition is frozen from pressedPosition when a delete request starts, while
     * pressedPosition follows every long press.
     */
    private int deletedPosition;
    private int pressedPosition;



    /**
     * Marks the first loaded row whose clientMsgId matches as read, locally and without a server
     * call, then hands clientMsgsBean itself to the adapter so the list redraws. The adapter is
     * refreshed even when no row matched, and from then on it shares clientMsgsBean; an empty id
     * or an empty list returns before any change.
     */
    private void checkAffairState(String clientMsgId){
        Log.e(TAG, "checkAffairState: " );
        if(TextUtils.isEmpty(clientMsgId)){
            return;
        }
        if(clientMsgsBean==null||clientMsgsBean.size()<=0){
            return;
        }

        for(AffairsBean.ClientMsgsBean bean:clientMsgsBean){
            if(bean!=null&&!TextUtils.isEmpty(bean.getClientMsgId())){
                if(clientMsgId.equals(bean.getClientMsgId())){
                    bean.setReadFlag("1");
                    break;
                }
            }
        }
        affairsListAdapter.setNewData(clientMsgsBean);
    }
    /**
     * 事务列表滑动监听，拖动监听
     */
    OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
        // Reads the row from the adapter's current data at the swiped position i, not from
        // clientMsgsBean.
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
            //记下当前滑动的事务
            currentPos = i;
            com.chad.library.adapter.base.BaseItemDraggableAdapter bseAdapter = (com.chad.library.adapter.base.BaseItemDraggableAdapter) rcyAffairList.getAdapter();
            List<AffairsBean.ClientMsgsBean> data = bseAdapter.getData();
            currentClientMsgsBean = data.get(currentPos);
        }

        // When the swipe completes, the row is sent to the server as read and at once reinserted
        // at currentPos by notifyHasRead. A sideways swipe therefore marks a row read instead of
        // dismissing it.
        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            if(clientMsgsBean==null){
                return;
            }
            setMessageRead(currentClientMsgsBean.getClientMsgId(), currentPos);
            notifyHasRead();
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {
        }
    };

    /**
     * Stores the category under the "type" argument; onCreateView reads it back into msgType, so
     * it survives the fragment being recreated from its arguments.
     */
    public static AffairsPageFragment newInstance(int type) {
        Bundle args = new Bundle();
        AffairsPageFragment fragment = new AffairsPageFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Order matters here: views are injected before initData touches them, then listeners are set,
     * and only then is isPrepared raised, so that lazyLoad can send the first request if the page
     * is visible.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_affair_page, container, false);
        ViewUtils.inject(this, rootView);
        if (getArguments() != null) {
            msgType = getArguments().getInt("type");
        }
        initData();
        setListener();
        isPrepared = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Builds the adapter around clientMsgsBean and wires pull-to-refresh, left and right swipe,
     * long press and load-more. The refresh spinner starts here and only setRefresh or loadFailed
     * stops it, that is, once a request has answered.
     */
    private void initData() {
        if (userInfo == null) {
            userInfo = UserInfoBean.getInstance(getActivity());
        }
        if (clientMsgsBean == null) {
            clientMsgsBean = new ArrayList<>();
        }
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(() -> {
                    affairsListAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                    // A refresh always restarts at page 1 with the current time as queryTime, so
                    // the reply replaces the list instead of appending to it.
                    mPage = 1;
                    getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);

                    MsgNumEvent msgNumEvent = new MsgNumEvent();
                    msgNumEvent.setType(2);
                    EventBus.getDefault().postSticky(msgNumEvent);//事务界面刷新后更新小红点
                }
        );
        // The adapter starts out holding the same clientMsgsBean list object, not a copy.
        affairsListAdapter = new AffairsAdapter(R.layout.affairs_item, clientMsgsBean);
        rcyAffairList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyAffairList.setAdapter(affairsListAdapter);
        int bottomItemDecoration = getResources().getDimensionPixelSize(R.dimen.m8dp);
        MarginItemDecoration itemDecoration = new MarginItemDecoration(bottomItemDecoration);
        itemDecoration.setTop(true);
        rcyAffairList.addItemDecoration(itemDecoration);
        affairsListAdapter.setEnableLoadMore(true);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(affairsListAdapter);
        mItemTouchHelper = new CusItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rcyAffairList);
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        affairsListAdapter.enableSwipeItem();//开启拖拽功能
        affairsListAdapter.setOnItemSwipeListener(onItemSwipeListener);
        affairsListAdapter.setOnItemLongClickListener(this);
        // Each load-more asks for the next page. If it fails, loadFailed steps mPage back so the
        // retry asks again: page 3 fails, mPage returns to 2, and the next load-more raises it to
        // 3 again.
        affairsListAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);
        }, rcyAffairList);

        if (userInfo == null) {
            userInfo = UserInfoBean.getInstance(getActivity());
        }
    }



    /**
     * 事务列表元素点击事件
     */
    private void setListener() {
        // Uses the library's touch-based item click listener on the RecyclerView; position is
        // checked against clientMsgsBean's size before indexing.
        rcyAffairList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String jumpUrl = null;
                if (clientMsgsBean != null && position < clientMsgsBean.size()) {
                    AffairsBean.ClientMsgsBean item = clientMsgsBean.get(position);
                    // readFlag is held as a string: "0" means unread and sends the read update,
                    // and any other number counts as already read. A non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    int readFlag = Integer.valueOf(item.getReadFlag());
                    if (readFlag == 0) {//点击后设置已读
                        setMessageRead(item.getClientMsgId(), position);
                    }
                    jumpUrl = item.getJumpUrl();
                    // jumpUrl chooses the action. A value starting with "http" opens
                    // AppDetailActivity, a comma-separated value is read as
                    // groupId,msgId,noticeType and starts an organization lookup, and anything
                    // else does nothing beyond the read update.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        if (jumpUrl.startsWith("http")) {
                            AppDetailActivity.launch(getActivity(), jumpUrl, item.getClientName(), null);
                        } else if (jumpUrl.contains(",")) {
                            // String.split drops trailing empty fields, so missing parts fall back
                            // to defaults. For "g7,m3,2" the group id is g7, msgId m3 and
                            // noticeType 2; "g7,," splits into one field, giving msgId "" and
                            // noticeType 0.
                            String[] splitstr = jumpUrl.split(",");
                            noticeType = splitstr.length > 2 && !TextUtils.isEmpty(splitstr[2]) ? Integer.valueOf(splitstr[2]) : 0;
                            msgId = splitstr.length > 1 && !TextUtils.isEmpty(splitstr[1]) ? splitstr[1] : "";
                            // The presenter and its view are created once and reused. Its
                            // callbacks only show and hide the loading overlay, and every click
                            // sets a fresh group id before start.
                            if (presenter == null) {
                                presenter = new OrganizationInfoPresenter(getActivity());
                                presenter.attachView(new OrganizationInfoPresenter.OrganizationView() {

                                    @Override
                                    public void onOrganizationLoadStart() {
                                        flLoading.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onOrganizationLoaded(OrganizationInfo organizationInfo) {
                                        flLoading.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onOrganizationFailed(boolean isShow, String error) {
                                        flLoading.setVisibility(View.GONE);
                                    }
                                });
                            }
                            presenter.setGroupId(splitstr[0]);
                            presenter.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求后台服务设置已读信息
     *
     * @param clientMsgId 消息的id
     * @param position    列表中的位置
     */
    private void setMessageRead(String clientMsgId, int position) {
        // Nothing is sent without a loaded user. The reply handler looks up position in
        // clientMsgsBean only when the answer arrives, so it relies on that index still holding
        // the same row; only a reply whose sign is true changes local state.
        if(userInfo == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("clientMsgId", clientMsgId);
        String url = AppUrls.buildUrl("phone/updateClientMsgReadStatus", null);
        HttpHelper.LoadingCallback2<BaseResult> callback = new HttpHelper.LoadingCallback2<BaseResult>(getActivity(), BaseResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BaseResult baseResult = getData();
                if (baseResult == null || !baseResult.sign) {
                    return;
                }
                //设置成功后，更新本地的事务数据
                AffairsBean.ClientMsgsBean affairItem = clientMsgsBean.get(position);
                affairItem.setReadFlag("1");//设置已读
                // Handing clientMsgsBean back to the adapter makes both share one list again, and
                // getGeneralAffair checks for this before appending a later page.
                affairsListAdapter.setNewData(clientMsgsBean);
                affairsListAdapter.setEnableLoadMore(true);
                // The same sticky MsgNumEvent of type 2 that pull-to-refresh posts, so the red-dot
                // count is brought up to date here too.
                MsgNumEvent msgNumEvent = new MsgNumEvent();
                msgNumEvent.setType(2);
                EventBus.getDefault().postSticky(msgNumEvent);
            }
        };
        HttpHelper.post(url, params, callback);
    }

    /**
     * Restarts from page 1 with the current time, the same request that pull-to-refresh makes but
     * without the red-dot event.
     */
    private void onNetReload(View v) {
        mPage = 1;
        getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);
    }

    /**
     * 获取事务数据
     *
     * @param msgType   事务的类型
     * @param queryTime 查询时间
     * @param page      结果的分页
     */
    private void getGeneralAffair(int msgType, String queryTime, int page) {
        // Returns early when detached, because the user lookup and the callback both need the
        // activity.
        if (getActivity() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInfoBean.getInstance(getActivity()).getUserId());
        params.put("type", type);
        params.put("page", page + "");
        params.put("queryTime", queryTime);
        params.put("msgType", String.valueOf(msgType));
        String url = AppUrls.buildUrl("phone/getClientsMsg", null);
        HttpHelper.LoadingCallback2<AffairsBean> callback = new HttpHelper.LoadingCallback2<AffairsBean>(getActivity(), AffairsBean.class) {
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                loadFailed(page);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The fragment may have been detached while the request was running; in that case
                // the reply is dropped.
                if (AffairsPageFragment.this.getActivity() == null) {
                    return;
                }
                affairListBean = getData();
                if (affairListBean == null || !affairListBean.isSign()) {
                    loadFailed(page);
                    return;
                }
                List<AffairsBean.ClientMsgsBean> clientMsgs = affairListBean.getClientMsgs();
                // Page 1 replaces everything: clientMsgsBean is emptied here and refilled by
                // setRefresh, while the adapter receives the reply list itself. The two then
                // become different objects with equal contents, and the empty-state tip shows only
                // when page 1 returns no rows.
                if (page == 1) {//下拉刷新
                    clientMsgsBean.clear();
                    affairsListAdapter.setNewData(clientMsgs);
                    affairsListAdapter.setEnableLoadMore(true);
                    boolean noTransaction = clientMsgs.isEmpty();
                    noAffirTip.setVisibility(noTransaction ? View.VISIBLE : View.GONE);
                } else {//加载更多
                    // If the adapter still shares clientMsgsBean, it first gets a copy. Otherwise
                    // addData would append to clientMsgsBean and setRefresh would append the same
                    // rows again: 10 shared rows plus 10 new ones would become 30 in
                    // clientMsgsBean instead of 20.
                    if (affairsListAdapter.getData() == clientMsgsBean) {
                        affairsListAdapter.setNewData(new ArrayList<>(clientMsgsBean));
                    }
                    affairsListAdapter.addData(clientMsgs);
                }
                setRefresh(clientMsgs);
            }
        };
        HttpHelper.post(url, params, callback);
        callback.setShowLoading(false);
    }

    /**
     * A failed page 1 only stops the spinner and turns load-more back on after the refresh
     * switched it off. A failed later page rolls mPage back to the page before it and shows the
     * adapter's load-more failure state, so the next load-more asks for the same page.
     */
    private void loadFailed(int page) {
        if (page == 1) {
            affairsListAdapter.setEnableLoadMore(true);
            swipeLayout.setRefreshing(false);
        } else {
            mPage = page - 1;
            affairsListAdapter.loadMoreFail();
        }
    }

    /**
     * 把滑走的事务放回原来的位置
     */
    private void notifyHasRead() {
        // Reinserts the row captured in onItemSwipeStart at currentPos in the adapter's data and
        // redraws the whole list.
        com.chad.library.adapter.base.BaseItemDraggableAdapter bseAdapter = (com.chad.library.adapter.base.BaseItemDraggableAdapter) rcyAffairList.getAdapter();
        bseAdapter.addData(currentPos, currentClientMsgsBean);
        bseAdapter.notifyDataSetChanged();
    }


    /**
     * 校园公告阅读
     *
     * @param noticeId 通知id
     * @param groupId  班id
     */
    public void setNoticeReaded(String noticeId, String groupId) {
        // The presenter is created on first use and reused, and each call sets notice, group and
        // user again before start. userInfo is read without a null check, so initData must have
        // run first.
        if (readNoticePresenter == null) {
            readNoticePresenter = new ConfirmNoticePresenter(getActivity());
            readNoticePresenter.setLoadCallback(new LoadCallback() {
                public void handleResult(CommonRespones commonRespones) {

                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object o) {
                    handleResult((CommonRespones) o);
                }

                @Override
                public void onFailed(boolean isShow, String error) {

                }
            });
        }
        readNoticePresenter.setNoticeId(noticeId);
        readNoticePresenter.setGroupId(groupId);
        readNoticePresenter.setUserId(userInfo.getUserId());
        readNoticePresenter.start();
    }

    /**
     * Appends a page's rows to clientMsgsBean, passes that list to the touch helper and stops the
     * spinner. Fewer than PAGE_SIZE rows marks the end: 7 rows call loadMoreEnd(false), while
     * exactly 10 call loadMoreComplete so the next scroll requests the following page.
     */
    public void setRefresh(List clientMsgsBean) {
        this.clientMsgsBean.addAll(clientMsgsBean);
        if (mItemTouchHelper != null) {
            mItemTouchHelper.setEnableSwipeList(this.clientMsgsBean);
        }
        swipeLayout.setRefreshing(false);
        int clientMsgsBeanSize = null == clientMsgsBean ? 0 : clientMsgsBean.size();
        if (clientMsgsBeanSize < PAGE_SIZE) {
            affairsListAdapter.loadMoreEnd(false);
        } else {
            affairsListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * EventBus 接收刷新请求
     *
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND,sticky = true)
    public void onFilterSave(MessageEvents.AffairPageFresh pageFresh){
        // Delivered on a background thread, and also on registration when a sticky event is
        // pending. An empty clientMsgId reloads from page 1; a non-empty one only marks that row
        // read locally, on the UI thread because checkAffairState changes the adapter.
        if(pageFresh!=null){
            String clientMsgId = pageFresh.clientMsgId;
            if(TextUtils.isEmpty(clientMsgId)){
                mPage = 1;
                getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);
            }else{
                if(getActivity()!=null){
                    getActivity().runOnUiThread(()->{
                        checkAffairState(clientMsgId);
                    });
                }
            }
        }
    }
    /**
     * 公用刷新UI的程序
     */
    public void freshUI(){
        // Requests the page in mPage with the current time: at page 1 the reply replaces the list,
        // and at a higher page it takes the load-more path and is appended.
        getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the views exist and the isVisible flag inherited from BaseFragment is
        // true; otherwise it returns without a request.
        if (!isPrepared || !isVisible) {
            return;
        }
        Log.e(TAG, "lazyLoad: " );
        getGeneralAffair(msgType, TimeUtils.getCurrentTime() + "", mPage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means a sticky AffairPageFresh posted while the page was stopped
        // is delivered right here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending AffairPageFresh before unregistering keeps an event that was
        // already handled from being delivered again on the next onStart.
        MessageEvents.AffairPageFresh stickyEvent =
                EventBus.getDefault().getStickyEvent(MessageEvents.AffairPageFresh.class);
// Better check that an event was actually posted before
        if (stickyEvent != null) {
// "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);

        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AffairsBean.ClientMsgsBean clientMsgsBean = (AffairsBean.ClientMsgsBean) adapter.getItem(position);
        // Copied when the delete request starts, so the removed row is the one whose delete was
        // sent.
        pressedPosition = position;//当前删除的位置
        // The dialog and its listener are created once. The listener keeps the adapter passed on
        // this first call, so later presses only update pressedPosition.
        if(deleteAffairDialog==null){
            deleteAffairDialog = new DeleteAffairDialog(getActivity());
            deleteAffairDialog.setOnLoadListener(new DeleteAffairDialog.setOnLoadListener() {
                @Override
                public void onStartLoad() {
                    // For example, long-press row 4 and confirm: deletedPosition becomes 4. A long
                    // press on row 1 during the request moves only pressedPosition, so success
                    // still removes row 4.
                    deletedPosition = pressedPosition;
                    flLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(BaseResponse o) {
                    adapter.remove(deletedPosition);
                    flLoading.setVisibility(View.GONE);

                }

                @Override
                public void onFailed(boolean isShow, String error) {
                    flLoading.setVisibility(View.GONE);
                    if(isShow){
                        com.vondear.rxtool.view.RxToast.normal(error);
                    }
                }
            });
        }else{
            // A second long press is ignored while a delete for the same client id is running
            // (overlay visible), or while the dialog is already open.
            if(clientMsgsBean.getClientId().equals(deleteAffairDialog.getClientId())&&flLoading.getVisibility()==View.VISIBLE){
                return true;
            }
            if(deleteAffairDialog.isShowing()){
                return true;
            }
        }
        // The dialog is bound to the row's clientMsgId before it is shown; returning true reports
        // the long press as handled.
        deleteAffairDialog.bindData(clientMsgsBean.getClientMsgId()).show();
        return true;
    }
}
