package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.SearchFriendActivity;
import com.velnorel.lemon.adapter.ConversationAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.chat.activity.AddFriendActivity;
import com.velnorel.lemon.chat.activity.MyFriendsActivity;
import com.velnorel.lemon.chat.activity.NewFriendsListActivity;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.TopConversationMsg;
import jiguang.chat.presenter.ConversationListPresenter;
import jiguang.chat.utils.DialogFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Conversation list tab. The presenter fills the adapter. Most IM SDK events are posted to a
 * background handler thread, and EventBus Event and TopConversationMsg update the adapter on the
 * main thread.
 */
public class ContactsFragment extends BaseChatFragment<ConversationListPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ConversationListPresenter.ConversationView {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.search_tips)
    TextView searchTips;
    @BindView(R.id.tv_no_conversation)
    TextView tvNoConversation;
    @BindView(R.id.new_friends_count_red)
    TextView newFriendsCount;
    @BindView(R.id.common_search_layout)
    LinearLayout commonSearchLayout;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.new_friend_id)
    RelativeLayout newFriendId;
    @BindView(R.id.my_friend_id)
    RelativeLayout myFriendId;
    @BindView(R.id.rcy_contacts)
    RecyclerView rcyContacts;

    /**
     * 通讯录adapter
     */
    private ConversationAdapter conversationAdapter;

    private UserInfoBean currentUserInfo;
    private MainActivity activity;
    private String TAG = this.getClass().getCanonicalName();
    private HandlerThread mThread;
    private Handler mBackgroundHandler;

    @Override
    protected int getLayout() {
        return R.layout.fragment_contacts_new;
    }

    @Override
    protected void init() {
        super.init();
        setUserVisibleHint(true);
        // The host must be a MainActivity. updateCornerMarkNum calls setTabBadge on it.
        activity = (MainActivity) getActivity();

        //初始化适配器

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(1);
        marginItemDecoration.setBottom(true);
        rcyContacts.addItemDecoration(marginItemDecoration);
        rcyContacts.setLayoutManager(layoutManager);
        rcyContacts.setHasFixedSize(true);
        conversationAdapter = new ConversationAdapter(R.layout.item_conv);
        conversationAdapter.setOnItemClickListener(this);
        conversationAdapter.setOnItemLongClickListener(this);
        rcyContacts.setAdapter(conversationAdapter);

        searchTips.setText("搜索");
        headerView.setVisible(R.id.header_left_btn, View.GONE).
                setText(R.id.header_title, "通讯录").
                setImageResource(R.id.header_right_btn, R.drawable.icon_addcontact_black).
                setVisible(R.id.header_right_btn, View.VISIBLE).
                setOnClickListener(R.id.header_right_btn,
                (view) ->
                        startActivity(new Intent(getActivity(), AddFriendActivity.class))
        );

        // Read once here. If it is null, every item click is ignored for this instance.
        currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        //注册监听
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void loadData() {
        // This must run before any SDK event arrives, because the onEvent methods post to
        // mBackgroundHandler, which stays null until the end of this method.
        chatPresenter = new ConversationListPresenter();
        chatPresenter.attachView(this);
        chatPresenter.start();
        // The thread is named after the host activity's class name, so getActivity must be
        // non-null here.
        mThread = new HandlerThread(getActivity().getLocalClassName());
        mThread.start();
        // Messages sent to this handler run on mThread's looper, not on the main thread.
        mBackgroundHandler = new ConversationHandler(mThread.getLooper());
    }

    @Override
    public void getSingleChatList(List<Conversation> data) {
        conversationAdapter.addData(data);
    }


    @Override
    public void getGroupChatList(List<Conversation> data) {

    }

    @Override
    public void getSingleTopConv(List<Conversation> data) {
        conversationAdapter.addData(data);
    }

    @Override
    public void onStartLoad() {
        tvNoConversation.setVisibility(View.VISIBLE);
        tvNoConversation.setText("加载中...");
    }

    /**
     * setLoaded(true) is called only when at least one conversation exists. An empty result shows
     * the empty label instead.
     */
    @Override
    public void onCompelete() {
        if (conversationAdapter.getData().isEmpty()) {
            tvNoConversation.setVisibility(View.VISIBLE);
            tvNoConversation.setText("暂无聊天记录");
        } else {
            tvNoConversation.setVisibility(View.GONE);
            setLoaded(true);
        }
    }


    /**
     * Handles conversation updates posted by the onEvent methods. Both cases cast msg.obj to
     * Conversation, and a null obj under 12288 throws at getType.
     */
    private class ConversationHandler extends Handler {

        public ConversationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12288: //收到消息
                    Conversation updatedConv = ((Conversation) msg.obj);
                    // Chatroom conversations are never shown in this list.
                    if (updatedConv.getType() != ConversationType.chatroom) {
                        conversationAdapter.updateConversation(updatedConv);
                        conversationAdapter.updateEmptyView(tvNoConversation);
                    }
                    break;
                case 12290:
                    Conversation addedConv = (Conversation) msg.obj;
                    conversationAdapter.addConversation(addedConv);
                    // An add always leaves the list non-empty, so the empty label is hidden
                    // without a check.
                    tvNoConversation.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    public void onEvent(MessageEvent event) {
        Log.e(TAG, "onEvent: 收到消息");
        updateCornerMarkNum();
        // The target is cast to UserInfo, so a message whose target is not a user throws here.
        UserInfo receiverUserInfo = (UserInfo) event.getMessage().getTargetInfo();
        //获取会话
        final Conversation conv = JMessageClient.getSingleConversation(receiverUserInfo.getUserName(), receiverUserInfo.getAppKey());
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(12288, conv));

    }

    public void onEvent(MessageRetractEvent event) {
        Conversation conv = event.getConversation();
        mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(12288, conv));

    }

    public void onEvent(OfflineMessageEvent event) {
        Log.e(TAG, "onEvent:离线消息事件 ");
        Conversation conv = event.getConversation();
        // Conversations targeting "feedback_Android" and chatroom conversations are kept out of
        // the list.
        if (!conv.getTargetId().equals("feedback_Android") && conv.getType() != ConversationType.chatroom) {
            mBackgroundHandler.sendMessage(mBackgroundHandler.obtainMessage(12288, conv));
        }
    }

    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        Log.e(TAG, "onEventMainThread:消息已读事件 ");
        // The adapter is null until init has run.
        if (conversationAdapter != null) {
            conversationAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        switch (event.getType()) {
            case createConversation:
                Conversation conversation = event.getConversation();
                if (conversation != null) {
                    // Newly created conversations are inserted at the top (index 0).
                    conversationAdapter.addData(0, conversation);
                    tvNoConversation.setVisibility(View.GONE);
                }
                break;
            case deleteConversation:
                conversation = event.getConversation();
                if (conversation != null) {
                    conversationAdapter.removeConversation(conversation);
                    if (conversationAdapter.getData().isEmpty()) {
                        tvNoConversation.setVisibility(View.VISIBLE);
                        tvNoConversation.setText("当前暂无聊天记录");
                    }
                }
                break;
            case draft:
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopConversationMsg event) {
        Conversation conv = event.conversation;
        // Ignored before init has created the adapter.
        if (conv != null && conversationAdapter != null) {
            if (event.isTopMsg) {
                conversationAdapter.setConvTop(conv);
            } else {
                conversationAdapter.cancelConvTop(conv);
            }
        }
    }

    @OnClick(R.id.common_search_layout)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchFriendActivity.class));
    }

    @OnClick(R.id.new_friend_id)
    public void onNewFriendIdClicked() {
        startActivity(new Intent(getActivity(), NewFriendsListActivity.class));
    }

    @OnClick(R.id.my_friend_id)
    public void onMyFriendIdClicked() {
        startActivity(new Intent(getActivity(), MyFriendsActivity.class));
    }


    /**
     * The badge on tab 1 is the not-added count plus all unread IM messages. For example, 2 not
     * added and 5 unread shows 7.
     */
    private void updateCornerMarkNum() {
        //跟新角标数值，未加好友+未读消息
        int notAddedNum = PreferenceStore.getInstance().getPutNotAddedNum();
        int count = notAddedNum + JMessageClient.getAllUnReadMsgCount();
        if (activity == null) {
            activity = (MainActivity) getActivity();
        }
        // The badge update is posted to the UI thread because this method is also called from
        // onEvent(MessageEvent).
        activity.runOnUiThread(() -> activity.setTabBadge(1, count));

        if (notAddedNum > 0) {
            newFriendsCount.setVisibility(View.VISIBLE);
        } else {
            newFriendsCount.setVisibility(View.GONE);
        }
        // The text is set even when the count is 0 and the view is hidden.
        newFriendsCount.setText(notAddedNum + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (currentUserInfo == null) return;

        ConversationAdapter convAdapter = (ConversationAdapter) adapter;
        Conversation conv = convAdapter.getItem(position);
        // The target is cast to UserInfo, so only single-chat rows open correctly here.
        UserInfo targetInfo = (UserInfo) conv.getTargetInfo();

        Intent intent = new Intent(getActivity(), ChatActivity.class);

        intent.putExtra("conv_title", targetInfo.getNickname());
        intent.putExtra("send_account", currentUserInfo.getImUserId());
        intent.putExtra("targetId", targetInfo.getUserName());
        intent.putExtra("targetAppKey", conv.getTargetAppKey());
        // The unsent draft is looked up by conversation id and handed to ChatActivity together
        // with the row position.
        String draft = convAdapter.getDraft(conv.getId());
        intent.putExtra("draft", draft);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        ConversationAdapter convAdapter = (ConversationAdapter) adapter;
        Conversation conv = convAdapter.getItem(position);
        if (conv == null) {
            return true;
        }
        // A conversation counts as pinned when its extra field is non-empty. The dialog then
        // offers unpinning instead of pinning.
        boolean isTop = !TextUtils.isEmpty(conv.getExtra());
        View.OnClickListener listener = v -> {

            // Any click other than the pin row deletes the conversation, both from the SDK and
            // from the adapter.
            if (v.getId() == R.id.jmui_top_conv_ll) {
                if (isTop) {
                    convAdapter.cancelConvTop(conv);
                } else {
                    convAdapter.setConvTop(conv);
                }

            } else {
                //删除会话
                UserInfo targetInfo = (UserInfo) conv.getTargetInfo();
                //删除聊天记录
                JMessageClient.deleteSingleConversation(targetInfo.getUserName());
                convAdapter.removeConversation(conv);
                if (convAdapter.getData().isEmpty()) {
                    tvNoConversation.setVisibility(View.VISIBLE);
                    tvNoConversation.setText("暂无聊天记录");
                }


            }

            // mDialog is read when the listener runs, which is after the assignment below, so it
            // refers to this dialog.
            mDialog.dismiss();
        };
        mDialog = DialogFactory.createConversationDialog(getActivity(), listener, !isTop, false);
        mDialog.show();
        // The width is 80% of the value f.b returns for the activity, and the height wraps its
        // content.
        mDialog.getWindow().setLayout((int) (0.8 * com.vondear.rxtool.RxDeviceTool.getScreenWidth(getActivity())), WindowManager.LayoutParams.WRAP_CONTENT);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationAdapter != null) {
            conversationAdapter.notifyDataSetChanged();
        }
        // Rows and the badge are refreshed every time the fragment resumes, for example on
        // returning from ChatActivity.
        updateCornerMarkNum();


    }

    private Dialog mDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister first, then drop queued handler messages and quit the looper so the
        // background thread ends. This requires loadData to have run.
        EventBus.getDefault().unregister(this);
        mBackgroundHandler.removeCallbacksAndMessages(null);
        mThread.getLooper().quit();
    }
}
