/*
 * Lists the users of one punch task in a given state and lets the viewer chat with a user or
 * remind them. It starts no request of its own: loadData only shows the loading view, the host
 * PunchStatisticActivity pushes results in through showPunchList, and reLoad asks that activity to
 * refresh. A row's child click either opens a JMessage chat, logging in to the IM service first
 * when needed, or sends a reminder affair through a lazily created SendAffairPresenter whose
 * callback relabels the tapped button.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.PunchStatisticActivity;
import jiguang.chat.adapter.PunchStateAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.SendAffairPresenter;
import jiguang.chat.utils.IMUserLoginHelper;
import jiguang.chat.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;

public class PunchStatisticFragment extends FragmentBaseV4Loading
        implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Task and class ids from the arguments; together they form the reminder's url1 value.
     */
    private String taskId;
    private String classId;
    /**
     * Created on the first reminder and reused for every later one.
     */
    private SendAffairPresenter sendAffairPresenter;
    private UserInfoBean currentUser;
    /**
     * Button of the most recent reminder tap; the shared callback reads this field, so every later
     * status update goes to the latest tapped button.
     */
    private TextView remindButton;

    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;
    private PunchStateAdapter adapter;
    private String logTag = getClass().getSimpleName();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_read_notice_state;
    }

    @Override
    protected void init() {
        setUserVisibleHint(true);
        Bundle bundle = getArguments();
        // Defaults to 0 when absent and is handed to PunchStateAdapter together with the row
        // layout.
        int punchState = bundle.getInt("arguments_one", 0);
        taskId = bundle.getString("arguments_two");
        classId = bundle.getString("arguments_three");


        rcyUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyUser.setHasFixedSize(true);

        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(0.5f));
        decoration.setBottom(true);
        rcyUser.addItemDecoration(decoration);

        adapter = new PunchStateAdapter(R.layout.punch_record_item, punchState);
        adapter.setOnItemChildClickListener(this);
        rcyUser.setAdapter(adapter);

        currentUser = UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    protected void loadData() {
        // Only shows the loading view; the data itself arrives from the host through
        // showPunchList.
        if (!isLoaded()) {
            showLoading();
        }
    }

    /**
     * On success the list must not be null, and it reaches the adapter with the date whether or
     * not it is empty. On failure the adapter keeps its old rows behind the error view.
     */
    public void showPunchList(boolean success, List<PunchResultBean.UserPunchBean.UserListBean> list, String punchDate) {
        setLoaded(true);
        if (success) {
            if (list.isEmpty()) {
                showEmpty();
            } else {
                showSuccess();
            }
            adapter.setDay(punchDate);
            adapter.setNewData(list);
        } else {
            showError();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PunchResultBean.UserPunchBean.UserListBean item = (PunchResultBean.UserPunchBean.UserListBean) adapter.getItem(position);
        // Only the send_msg child opens a chat; a tap on any other child is treated as a reminder,
        // with the label view looked up inside the tapped view.
        if (view.getId() == R.id.send_msg) {
            openChat(item);
        } else {
            TextView remind = (TextView) view.findViewById(R.id.tv_remind);
            sendRemind(item.userId, remind);
        }
    }

    /**
     * 提醒打卡
     *
     * @param remindUserId 需要提醒的人
     * @param remind       提醒按钮
     */
    private void sendRemind(String remindUserId, TextView remind) {
        SendAffairBean affair = new SendAffairBean();
        affair.fromUser = currentUser.getUserId();
        affair.toUsers = remindUserId;
        affair.title = "打卡提醒";
        // Joins class id, task id and a fixed 2 with commas, e.g. class c1 and task t9 give
        // c1,t9,2.
        affair.url1 = classId + "," + taskId + ",2";
        remindButton = remind;
        if (sendAffairPresenter == null) {
            sendAffairPresenter = new SendAffairPresenter();
            sendAffairPresenter.attachView(new LoadCallback() {
                // Restores the label and shows a warning toast with a duration of 2000.
                public void showRemindSuccess(CommonBooleanRespones booleanRespones) {
                    activeBtn(remindButton, "提醒", false);
                    RxToast.warning(getActivity(), "提醒成功", 2 * 1000).show();
                }

                @Override
                public void onStartLoad() {
                    activeBtn(remindButton, "发送中...", true);
                }

                @Override
                public void onSuccess(Object data) {
                    this.showRemindSuccess((CommonBooleanRespones) data);
                }

                @Override
                public void onFailed(boolean showToast, String errorMsg) {
                    if (showToast) {
                        RxToast.normal(errorMsg);
                    }
                    activeBtn(remindButton, "提醒", false);
                }
            });
        }
        // Each call swaps in the new affair and restarts the same presenter.
        sendAffairPresenter.setAffair(affair);
        sendAffairPresenter.start();
    }

    private void openChat(PunchResultBean.UserPunchBean.UserListBean item) {
        // When JMessage has no signed-in user, it logs in with the stored IM id and name and opens
        // the chat only on success; a null stored user then does nothing. When already signed in
        // it goes straight to startChat.
        UserInfoBean user = UserInfoManager.getInstance(getActivity()).getUserInfo();
        if (JMessageClient.getMyInfo() == null) {
            if (user != null) {
                IMUserLoginHelper.login(user.getImUserId(), user.getUserName(), new IMUserLoginHelper.LoginCallback() {
                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {
                        RxToast.normal(errorMsg);
                    }

                    @Override
                    public void onLoginSuccess(UserInfo userInfo) {
                        startChat(user, item);
                    }
                });
            }
        } else {
            startChat(user, item);
        }
    }

    /**
     * Passed to ChatActivity and used to look up or create the conversation, so both refer to the
     * same app key.
     */
    private static final String targetAppKey = "YOUR_JMESSAGE_APP_KEY";

    private void startChat(UserInfoBean user, PunchResultBean.UserPunchBean.UserListBean friendBean) {
        // Without a stored user, or with an empty user id, nothing happens.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("conv_title", friendBean.userName);
            intent.putExtra("targetId", user.getImUserId(friendBean.userId));
            intent.putExtra("send_account", user.getImUserId());
            intent.putExtra("send_avatar", ImageUtils.getImageUrl(user.header));
            intent.putExtra("targetAppKey", targetAppKey);
            startActivity(intent);
            // After ChatActivity starts, a missing single conversation is created and a
            // createConversation event carrying it is posted on the default EventBus.
            Conversation conversation = JMessageClient.getSingleConversation(user.getImUserId(friendBean.userId), targetAppKey);
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(user.getImUserId(friendBean.userId), targetAppKey);
                EventBus.getDefault().post(
                        new Event.Builder().setType(EventType.createConversation).setConversation(conversation).build()
                );
            }
        }
    }

    /**
     * Asks the host to refresh, so the host must be a PunchStatisticActivity or the cast throws
     * ClassCastException.
     */
    @Override
    protected void reLoad() {
        ((PunchStatisticActivity) getActivity()).refreshData();
    }
}
