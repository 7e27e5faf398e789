/*
 * Shows one member of a JMessage group and lets the user silence or unsilence that member, or
 * remove them from the group. onCreate binds the views and then calls loadData. loadData turns the
 * passed friend id into an IM user name, fetches the member list asynchronously to set the switch,
 * and looks the member up synchronously to fill selectedUsers. The silence click adds or deletes
 * silence depending on silenced, and flips the flag only when the call returns code 0. The remove
 * click runs DeleteGroupUserTask, whose onResult reports the outcome and, on success, closes the
 * chat screens.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.views.HeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.R2;
import jiguang.chat.presenter.DeleteGroupUserTask;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.utils.UserManager;

// 禁言群聊成员的activity

public class SettingGroupMemberAcitivty extends com.galtalin.baselib.BaseFragmentActivity implements DeleteGroupUserTask.DeleteGroupUserCallback {

    @BindView(R2.id.header_view)
    HeaderView headerView;

    @BindView(R2.id.iv_disabled_send_msg)
    ImageView ivDisbaledSendMsg;

    private Unbinder unbinder;
    private String className = this.getClass().getSimpleName();
    private DeleteGroupUserTask removeMemberTask;

    private long groupId;
    private String imUserId;

    private boolean silenced;

    private Conversation conversation;
    private GroupInfo groupInfo;
    /**
     * The 1000L literal forces long arithmetic: 1000 × 3600 × 24 × 365 = 31,536,000,000 ms, far
     * past the int limit of about 2.1 billion.
     */
    private final long silenceDuration = 1000L * 3600 * 24 * 365; // 禁言1年
    /**
     * Holds at most the one member found in loadData; if that lookup fails, it stays empty.
     */
    ArrayList<UserInfo> selectedUsers = new ArrayList<>();
    private String targetId;

    private void initHeader() {
        headerView.setOnClickListener(R.id.header_left_btn, v -> finish()).
                setText(R.id.header_title, "更多");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_group_member);
        unbinder = ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because the member-list callback writes to
        // ivDisbaledSendMsg.
        loadData();
        initHeader();
    }

    private void loadData() {
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id", 0L);
        // 禁言的用户名
        imUserId = intent.getStringExtra("friend_id");
        //  禁言的用户id
        targetId = intent.getStringExtra("targetId");
        // Both the member-list match and getGroupMember below use this converted user name, not
        // the raw intent value.
        imUserId = UserManager.getInstance(this).getUserCache().getImUserId(imUserId);

        // The callback runs asynchronously, so until it arrives, silenced stays false and the
        // switch keeps its layout default.
        JMessageClient.getGroupMembers(groupId, new RequestCallback<List<GroupMemberInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfos) {
                for (GroupMemberInfo info : groupMemberInfos) {
                    if (info.getUserInfo().getUserName().equals(imUserId)) {
                        silenced = info.isKeepSilence();
                        ivDisbaledSendMsg.setBackgroundResource(info.isKeepSilence() ? R.drawable.turn_on : R.drawable.turn_off);
                        break;
                    }
                }
            }
        });
        conversation = JMessageClient.getGroupConversation(groupId);
        // 操作的对象
        groupInfo = (GroupInfo) conversation.getTargetInfo();
        GroupMemberInfo groupMember = groupInfo.getGroupMember(imUserId, "YOUR_JMESSAGE_APPKEY");
        // If the member is not in the local group info, selectedUsers stays empty.
        if (groupMember == null) return;
        UserInfo userInfo = groupMember.getUserInfo();
        selectedUsers.add(userInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick(R2.id.rl_disabled_send_msg)
    public void onDisableSendMsgClicked() {
        if (groupInfo == null) return;
        // The switch and flag change only after a confirmed success (code 0); a failure leaves
        // them as they were and shows the server message.
        if (!silenced) {
            groupInfo.addGroupSilenceWithTime(selectedUsers, silenceDuration, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        toggleSilence();
                    } else RxToast.info(SettingGroupMemberAcitivty.this,"禁言失败"+responseMessage).show();
                }
            });
        } else {
            groupInfo.delGroupSilence(selectedUsers, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        toggleSilence();
                    } else RxToast.info(SettingGroupMemberAcitivty.this,"取消禁言失败"+responseMessage).show();
                }
            });
        }
    }

    /**
     * Flips the local flag instead of re-reading the server, relying on the success that was just
     * reported.
     */
    private void toggleSilence() {
        silenced = !silenced;
        ivDisbaledSendMsg.setBackgroundResource(silenced ? R.drawable.turn_on : R.drawable.turn_off);
    }

    @OnClick(R2.id.ll_remove_groupchat)
    public void onRemoveGroupChatClicked() {
        // The task is created and attached once, then reused; each click sets targetId, not
        // imUserId, as the user to remove.
        if (removeMemberTask == null) {
            removeMemberTask = new DeleteGroupUserTask(this);
            removeMemberTask.attachView(this);
        }
        removeMemberTask.setUserId(targetId);
        removeMemberTask.start();
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }

    @Override
    public void onResult(BaseResponse response) {
        String msg;
        // A null response means the request itself failed, so a generic failure message is shown.
        if (response == null) {
            msg = "请求服务器失败";
        } else {
            if (response.sign) {
                if (response.sign) {
                    RxToast.warning(this, "移除成功").show();
                    // On success it asks AppManager to finish ChatActivity and the main activity
                    // named by its class string, then returns before the generic toast below.
                    AppManager.getInstance().finishActivities(ChatActivity.class, "com.velnorel.lemon.activity.MainActivity");
                }
                return;
            } else msg = response.msg;
        }
        // Reached for a null response or a refused one (sign false), showing the fallback text or
        // the server's msg.
        RxToast.info(this, msg).show();
    }
}
