/*
 * Shows another user's profile (avatar, name, organisation, department, phone), loaded through
 * PersonInfoPresenter from the "friend_id" extra, and offers three actions: calling, adding the
 * number to the phone's contacts, and opening a one-to-one chat. Opening a chat logs into the IM
 * service first if needed. In onCreate the group info for "group_id" is fetched, and its callback
 * decides whether the header's "更多" button, which opens group member settings, is visible. The
 * call, dialog and contact-permission paths read the number and name back from tvPhoneNum and
 * tvName. So they depend on showFriendInfo having filled those views.
 */
package jiguang.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.model.PhoneContact;
import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxRegTool;

import jiguang.chat.R;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PersonInfoPresenter;
import jiguang.chat.utils.AvatarUrlUtils;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.IMUserLoginHelper;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CallPhoneDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FriendDetailInfoActivity extends com.galtalin.baselib.BaseFragmentActivity implements View.OnClickListener, CallPhoneDialog.OnAddContactsClicked {

    private WhiteHeaderView headerView;
    private ImageView headerImage;
    private TextView tvName;
    private TextView tvOrg;
    private TextView tvDept;
    private TextView tvSign;
    private TextView tvGender;
    private TextView tvPhoneNum;
    private TextView tvCallPhone;
    private TextView btnSendMessage;
    private String userId;
    private String friendId;
    private FriendsBean friendInfo;
    private long groupId;
    private boolean singleChat;
    /**
     * Set to false in the group-info callback when the signed-in IM user is the group owner or one
     * of its keepers.
     */
    private boolean canManageGroup = true;
    private LinearLayout callPhoneLayout;
    /**
     * Created on first use by getCallPhoneDialog and reused afterwards.
     */
    private CallPhoneDialog callPhoneDialog;
    private String tag = getClass().getSimpleName();
    private PersonInfoPresenter friendInfoPresenter;
    private UserInfoBean currentUser;

    /**
     * 启动界面
     */
    public static void start(Context context, String userId, String friendId, boolean singleChat, long groupId, String targetId) {
        Intent starter = new Intent(context, FriendDetailInfoActivity.class);
        starter.putExtra("user_id", userId);
        starter.putExtra("friend_id", friendId);
        starter.putExtra("single_chat", singleChat);
        starter.putExtra("group_id", groupId);
        starter.putExtra("targetId", targetId);
        context.startActivity(starter);
    }

    /**
     * 加载用户信息
     */
    private void loadFriendInfo(String userId) {
        // The presenter and its callback are built once; later calls only swap the user id and
        // start a new load.
        if (null == friendInfoPresenter) {
            friendInfoPresenter = new PersonInfoPresenter(this);
            friendInfoPresenter.attachView(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(Object data) {
                    onPersonInfo((PersonInfoBean) data);
                }

                public void onPersonInfo(PersonInfoBean personInfo) {
                    dismissLoadingDialog();
                    // Stores the loaded profile, which startChat needs to be non-null before it
                    // does anything.
                    friendInfo = personInfo.result;
                    showFriendInfo(friendInfo);
                }

                @Override
                public void onFailed(boolean toast, String message) {
                    dismissLoadingDialog();
                    // Failures with toast false close the loading dialog without a message.
                    if (toast) {
                        RxToast.normal(message);
                    }
                }
            });
        }
        friendInfoPresenter.setUserId(userId);
        friendInfoPresenter.start();
    }

    /**
     * 添加到手机通信录
     */
    private void addToContacts(String name, String mobile) {
        // The callable runs on the io scheduler, so the loading dialog is posted to the UI thread;
        // the result and any error come back on the main thread.
        Observable.fromCallable(() -> {
            // 显示loading
            runOnUiThread(() -> showLoadingDialog());
            return ClickUtils.getPhoneContacts(FriendDetailInfoActivity.this);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(contacts -> {
                    dismissLoadingDialog();
                    // 不能重复添加
                    if (contacts.contains(new PhoneContact(name, mobile))) {
                        ToastUtils.show(FriendDetailInfoActivity.this, "请勿重复添加联系人");
                        return;
                    }
                    ClickUtils.addContact(FriendDetailInfoActivity.this, mobile, name);
                },
                throwable -> {
                    // On a failed contacts read the dialog is dismissed and the error is only
                    // logged; nothing is added.
                    Log.e("TAG", "Error getting phoneContacts: ", throwable);
                    dismissLoadingDialog();
                });
    }

    /**
     * 显示用户信息
     */
    private void showFriendInfo(FriendsBean friendInfo) {
        // Returns early if the profile failed to map, so the views keep whatever they showed
        // before.
        if (null == friendInfo) {
            return;
        }
        // 初始化数据
        ImageLoader.getInstance(this).displayImage(headerImage,
                ImageUtils.getFullUrl(friendInfo.userHeadImage), AvatarUrlUtils.getPlaceholder(AvatarUrlUtils.getAvatarIndex(friendId)));
        tvName.setText(friendInfo.userName);
        tvOrg.setText(friendInfo.orgName);
        tvDept.setText(friendInfo.deptName);
        String mobile = friendInfo.mobile;
        // An empty number is replaced by placeholder text, which the mobile check in onClick
        // rejects. As a result neither call path runs for a user without a number.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "暂无号码";
        }
        tvPhoneNum.setText(mobile);
    }

    /**
     * Does nothing unless the profile has loaded and there is a current user with a non-empty id.
     * The same IM id is used as the chat target and for the conversation lookup.
     */
    private void startChat(final UserInfoBean currentUser) {
        if (null != friendInfo && null != currentUser && !TextUtils.isEmpty(currentUser.getUserId())) {
            // Navigates back to the main screen through AppManager before the chat activity is
            // launched on top.
            AppManager.getInstance().backToActivity("com.velnorel.lemon.activity.MainActivity");
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("conv_title", friendInfo.userName);
            // The chat target and the conversation lookup both derive the IM id from friendId. The
            // sender uses the current user's own IM id.
            intent.putExtra("targetId", currentUser.getImUserId(friendId));
            intent.putExtra("send_account", currentUser.getImUserId());
            intent.putExtra("send_avatar", ImageUtils.getFullUrl(currentUser.header));
            intent.putExtra("receive_avatar", ImageUtils.getFullUrl(friendInfo.userHeadImage));
            intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
            startActivity(intent);
            // 会话不存在时创建会话
            Conversation conv = JMessageClient.getSingleConversation(
                    currentUser.getImUserId(friendId), "YOUR_JPUSH_APP_KEY");
            // If no local single conversation exists yet, one is created and announced with a
            // createConversation event on the default EventBus.
            if (null == conv) {
                conv = Conversation.createSingleConversation(currentUser.getImUserId(friendId),
                        "YOUR_JPUSH_APP_KEY");
                EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                        .setConversation(conv).build());
            }
        }
    }

    /**
     * Returns true when the current user is not an IM administrator of groupId. Also returns true
     * when an administrator is viewing their own profile, because the friend's IM id then equals
     * their own IM user name. onCreate hides the "更多" button whenever this returns true.
     */
    private boolean isRestrictedMember() {
        if (UserInfoBean.currentUserIsImGroupAdminstrator(groupId, this)) {
            String myUserName = JMessageClient.getMyInfo().getUserName();
            String userName = currentUser.getImUserId(friendId);
            if (userName.equals(myUserName)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        // 首先登录聊天系统
        if (null == JMessageClient.getMyInfo()) {
            if (null != currentUser) {
                IMUserLoginHelper.login(currentUser.getImUserId(), currentUser.getUserName(),
                        new IMUserLoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                startChat(currentUser);
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                ToastUtils.show(FriendDetailInfoActivity.this, message);
                            }
                        });
            }
        } else {
            // Already logged into IM, so the chat opens straight away.
            startChat(currentUser);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        headerImage = ((ImageView) findViewById(R.id.iv_header));
        tvName = ((TextView) findViewById(R.id.tv_name));
        tvOrg = ((TextView) findViewById(R.id.tv_org));
        tvDept = ((TextView) findViewById(R.id.tv_dept));
        tvSign = ((TextView) findViewById(R.id.tv_sign));
        tvGender = ((TextView) findViewById(R.id.tv_gender));
        tvPhoneNum = ((TextView) findViewById(R.id.tv_phone_num));
        tvCallPhone = ((TextView) findViewById(R.id.tv_call_phone));
        callPhoneLayout = ((LinearLayout) findViewById(R.id.call_phone));
        btnSendMessage = ((TextView) findViewById(R.id.btn_send_message));

        // header
        headerView = ((WhiteHeaderView) findViewById(R.id.header_view));
        // This back listener is registered again in the group-info callback, so the header's left
        // button finishes the activity either way.
        headerView.setOnClickListener(R.id.header_left_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDetailInfoActivity.this.finish();
            }
        });

        // All three views share onClick, which tells them apart by view id.
        callPhoneLayout.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_friend_detail);
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        friendId = intent.getStringExtra("friend_id");
        // A missing group id defaults to 0 and a missing single_chat flag defaults to true. With
        // the default flag, the "更多" button stays hidden whatever the group lookup returns.
        groupId = intent.getLongExtra("group_id", 0);
        singleChat = intent.getBooleanExtra("single_chat", true);
        String targetId = intent.getStringExtra("targetId");

        // currentUser is read once here and used later by isRestrictedMember, sendMessage and
        // startChat.
        currentUser = UserManager.getInstance(this).getCurrentUser();
        if (!TextUtils.isEmpty(friendId)) {
            loadFriendInfo(friendId);
        }

        showLoadingDialog();
        // The header is configured whatever responseCode comes back; only the canManageGroup
        // update needs a successful lookup.
        JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback(true) {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
                dismissLoadingDialog();
                if (responseCode == 0) {
                    String userName = JMessageClient.getMyInfo().getUserName();
                    if (!userName.equals(groupInfo.getGroupOwner())) {
                        for (GroupMemberInfo groupMemberInfo : groupInfo.getGroupKeeperMemberInfos()) {
                            if (groupMemberInfo.getUserInfo().getUserName().equals(userName)) {
                                canManageGroup = false;
                                break;
                            }
                        }
                    } else {
                        canManageGroup = false;
                    }
                }
                WhiteHeaderView headerView = (WhiteHeaderView) findViewById(R.id.header_view);
                headerView.setText(R.id.header_title, "个人信息")
                        .setVisible(R.id.header_right_txt_btn,
                                singleChat || isRestrictedMember() ? View.GONE : View.VISIBLE)
                        .setText(R.id.header_right_txt_btn, "更多")
                        .setOnClickListener(R.id.header_right_txt_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FriendDetailInfoActivity.this, SettingGroupMemberAcitivty.class);
                                intent.putExtra("friend_id", friendId);
                                intent.putExtra("group_id", groupId);
                                intent.putExtra("targetId", targetId);
                                startActivity(intent);
                            }
                        })
                        .setOnClickListener(R.id.header_left_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FriendDetailInfoActivity.this.finish();
                            }
                        });
            }
        });

        initViews();
    }

    /**
     * 获取拨打电话对话框
     */
    public Dialog getCallPhoneDialog(Context context) {
        // Listener, number and name are refreshed on every call, so a cached dialog still shows
        // the text currently in the views.
        if (null == callPhoneDialog) {
            callPhoneDialog = new CallPhoneDialog(context);
        }
        callPhoneDialog.setOnAddContactsClicked(this);
        callPhoneDialog.setMoblie(tvPhoneNum.getText().toString());
        callPhoneDialog.setName(tvName.getText().toString());
        return callPhoneDialog;
    }


    @Override
    public void onAddContactsClicked(String name, String mobile) {
        // 申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched in onRequestPermissionsResult, which continues the add
            // once the permission is granted.
            ActivityCompat.requestPermissions(this,
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                            ? new String[]{Manifest.permission.READ_CONTACTS} :
                            new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            // 已经获取过权限,直接添加联系人
            addToContacts(name, mobile);
        }
    }

    @Override
    public void onClick(View v) {
        String mobile = tvPhoneNum.getText().toString();
        // Both call entries require RxRegTool.isMobileExact to accept the displayed text;
        // otherwise the click is ignored.
        if (v.getId() == R.id.call_phone) {
            if (!RxRegTool.isMobileExact(mobile)) { // 手机号无效时,不能拨打
                return;
            }
            // 显示拨打电话对话框
            getCallPhoneDialog(this).show();
        } else if (v.getId() == R.id.tv_call_phone) {
            if (!RxRegTool.isMobileExact(mobile)) { // 手机号无效时,不能拨打
                return;
            }
            ClickUtils.callPhone(this, mobile);
        } else { // 发送好友消息聊天
            sendMessage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 已经允许权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addToContacts(tvName.getText().toString(), tvPhoneNum.getText().toString());
            } else {
                ToastUtils.show(this, "您已拒绝访问联系人列表");
            }
        }
    }
}
