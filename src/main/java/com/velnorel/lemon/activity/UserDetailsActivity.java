/*
 * Shows another user's profile and lets the viewer call them, save them as a phone contact, open a
 * chat, or send a friend request. init reads the target id and the direct-chat flag from the
 * launch extras and starts a person-info presenter. The presenter's onStartLoad, onSuccess and
 * onFailed callbacks land on this activity, which toggles the loading overlay and fills the views.
 * showPersonInfo sets isFriend, which onTvSendClicked uses to choose between chat and a friend
 * request. Saving a contact stores pendingContact, asks for the contacts permission, and reads it
 * back in onPerssionRequested.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.FriendInfoPresenter;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.model.PhoneContact;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxRegTool;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PersonInfoPresenter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CallPhoneDialog;
import jiguang.chat.view.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 用户信息
 */
public class UserDetailsActivity extends jiguang.chat.activity.BaseActivity<PersonInfoPresenter> implements LoadCallback, CallPhoneDialog.OnAddContactsClicked {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;

    @BindView(R.id.iv_header)
    RoundImageView ivHeader;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_gender)
    ImageView ivGender;

    @BindView(R.id.tv_gender)
    TextView tvGender;

    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    @BindView(R.id.tv_org)
    TextView tvOrg;

    @BindView(R.id.tv_dept)
    TextView tvDept;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.ll_moblie)
    LinearLayout llMoblie;

    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.call_phone)
    TextView callPhone;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    /**
     * Target user's id from the launch extras; it is given to both presenters and mapped to an IM
     * id when a chat is opened.
     */
    private String otherUserId;

    /**
     * When true, the send button opens a chat even if the loaded profile is not marked as a
     * friend.
     */
    private boolean isDirectChat;

    /**
     * Logged-in user's profile from the preference store; prepareChat and openChat do nothing
     * while it is null.
     */
    private UserInfoBean userInfoBean;

    /**
     * Profile from the last successful load, null until then; openChat then falls back to an empty
     * title and receiver avatar.
     */
    private FriendsBean friendInfo;

    /**
     * True only when the loaded profile's isFriend value equals the string "1".
     */
    private boolean isFriend;

    /**
     * The two extra keys must match the keys init reads back.
     */
    public static void launch(Context context, String otherUserId, boolean isDirectChat) {
        Intent intent = new Intent(context, UserDetailsActivity.class);
        intent.putExtra("arguments_one", otherUserId);
        intent.putExtra("arguments_two", isDirectChat);
        context.startActivity(intent);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        headerView.setText(R.id.header_title, "用户信息")
                .setOnClickListener(R.id.header_left_btn, view -> finish());
        otherUserId = intent.getStringExtra("arguments_one");
        isDirectChat = intent.getBooleanExtra("arguments_two", false);
        userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();
        // Registers this activity as the load callback before starting the request for
        // otherUserId.
        presenter = new PersonInfoPresenter(this);
        presenter.setLoadCallback(this);

        presenter.setUserId(otherUserId);
        presenter.start();
    }

    @OnClick(R.id.call_phone)
    public void onCallPhoneClicked() {
        // The number is read back from the displayed text, so the placeholder shown for a missing
        // number fails the mobile check and the tap does nothing.
        String mobile = tvMobile.getText().toString();
        if (!RxRegTool.isMobile(mobile)) {
            return;
        }
        ClickUtils.callPhone(this, mobile);
    }

    private void addPhoneContact(String name, String mobile) {
        // The contact list is read on an io thread, so the overlay is shown through runOnUiThread,
        // and the result handler runs on the main thread.
        Observable.fromCallable(() -> {
            runOnUiThread(() -> flLoading.setVisibility(View.VISIBLE));
            return ClickUtils.getPhoneContacts(this);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            flLoading.setVisibility(View.GONE);

            // The duplicate check looks for the stored pendingContact in the list, while name and
            // mobile only feed the insert below.
            if (list.contains(pendingContact)) {
                ToastUtils.show(this, "请勿重复添加联系人");
                return;
            }

            ClickUtils.addContact(this, mobile, name);

        }, e -> {
            // On failure the error is logged, the overlay is hidden and no contact is added.
            Log.e("TAG", "Error getting phoneContacts: ", e);
            flLoading.setVisibility(View.GONE);
        });

    }


    @OnClick(R.id.tv_send)
    public void onTvSendClicked() {
        // Example: isFriend false and isDirectChat false sends a friend request; either flag true
        // goes to chat.
        if (isFriend || isDirectChat) {
            prepareChat();
        } else {
            addFriend();
        }
    }

    /**
     * Created on the first friend request and reused for later taps, so its callback is registered
     * once.
     */
    private FriendInfoPresenter addFriendPresenter;

    private void prepareChat() {
        // A non-null own IM info counts as being logged in; otherwise the IM login runs first and
        // opens the chat only on success, or shows the error message.
        if (JMessageClient.getMyInfo() != null) {
            openChat();
        } else {
            if (userInfoBean != null) {
                ChatLoginHelper.login(userInfoBean.getImUserId(), userInfoBean.getUserName(), new ChatLoginHelper.LoginCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.show(UserDetailsActivity.this, message);
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        openChat();
                    }
                });
            }
        }
    }

    private void openChat() {
        if (userInfoBean != null) {
            String userId = userInfoBean.getUserId();
            // An empty own user id stops before any chat screen is started.
            if (TextUtils.isEmpty(userId)) return;

            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("conv_title", friendInfo == null ? "" : friendInfo.userName);
            // The target IM id is derived from otherUserId, while send_account uses the
            // no-argument form for the current user.
            intent.putExtra("targetId", userInfoBean.getImUserId(otherUserId));
            intent.putExtra("send_account", userInfoBean.getImUserId());
            intent.putExtra("send_avatar", StringUtils.resolveImageUrl(userInfoBean.header));
            intent.putExtra("receive_avatar", friendInfo == null ? "" : StringUtils.resolveImageUrl(friendInfo.userHeadImage));
            intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
            startActivity(intent);

            // After starting the chat screen, the single conversation is looked up; if none
            // exists, it is created and a createConversation event carrying it is posted on the
            // default EventBus, then this screen closes.
            String imId = userInfoBean.getImUserId(otherUserId);
            Conversation conversation = JMessageClient.getSingleConversation(imId, "YOUR_JPUSH_APP_KEY");
            if (conversation == null) {
                conversation = Conversation.createSingleConversation(imId, "YOUR_JPUSH_APP_KEY");
                EventBus.getDefault().post(new Event.Builder()
                        .setType(EventType.createConversation)
                        .setConversation(conversation)
                        .build());
            }

            finish();
        }
    }

    private void addFriend() {
        if (addFriendPresenter == null) {
            addFriendPresenter = new FriendInfoPresenter();
            addFriendPresenter.setCallback(new LoadCallback() {

                @Override
                public void onStartLoad() {
                    // The button shows an in-progress label while the request runs; success and
                    // failure both restore the add label.
                    activeBtn(tvSend, "添加中..", true);
                }

                @Override
                public void onSuccess(Object data) {
                    handleAddFriendResult((CommonRespones) data);
                }

                // The response body is not inspected: any success shows the request-sent toast and
                // closes the screen.
                private void handleAddFriendResult(CommonRespones data) {
                    activeBtn(tvSend, "添加好友", false);
                    com.vondear.rxtool.view.RxToast.normal("申请好友已发出，请等待用户通过");
                    finish();
                }

                @Override
                public void onFailed(boolean showToast, String message) {
                    activeBtn(tvSend, "添加好友", false);
                    if (showToast) {
                        com.vondear.rxtool.view.RxToast.normal(message);
                    }
                }
            });
        }

        // The friend id is set on every call because the presenter instance is reused.
        addFriendPresenter.setFriendId(otherUserId);
        addFriendPresenter.requestFriendInfo();
    }

    private PhoneContact pendingContact;

    @Override
    public void onAddContactsClicked(String name, String moblie) {
        // Kept in a field because the permission check is asynchronous; onPerssionRequested reads
        // the name and number back from it.
        pendingContact = new PhoneContact(name, moblie);

        checkPermissions(new String[]{Manifest.permission.READ_CONTACTS});
    }

    @Override
    protected void onPerssionRequested() {
        // Relies on pendingContact having been set by onAddContactsClicked before the permission
        // check.
        addPhoneContact(pendingContact.name, pendingContact.mobile);
    }

    @OnClick(R.id.tv_mobile)
    public void onViewClicked() {

        String mobile = tvMobile.getText().toString();
        if (!RxRegTool.isMobile(mobile)) {
            return;
        }

        // Only a number that passes the mobile check opens the dialog.
        createCallDialog(this).show();
    }

    /**
     * The dialog takes the currently displayed number and name, and its add-contact action calls
     * back into onAddContactsClicked here.
     */
    public Dialog createCallDialog(Context activity) {
        CallPhoneDialog dialog = new CallPhoneDialog(activity);
        dialog.setMoblie(tvMobile.getText().toString());
        dialog.setName(tvName.getText().toString());
        dialog.setOnAddContactsClicked(this);
        return dialog;
    }

    @Override
    public void onStartLoad() {
        flLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data) {
        showPersonInfo((PersonInfoBean) data);
    }

    public void showPersonInfo(PersonInfoBean data) {
        flLoading.setVisibility(View.GONE);

        friendInfo = data.result;

        ImageLoader.with(this).loadImage(ivHeader, StringUtils.resolveImageUrl(friendInfo.userHeadImage), R.drawable.default_head);

        String mobile = friendInfo.mobile;
        // A null or empty number shows placeholder text, which the call and dialog handlers then
        // reject as not a mobile number.
        tvMobile.setText(TextUtils.isEmpty(mobile) ? "暂无号码" : mobile);
        tvName.setText(friendInfo.userName);
        tvOrg.setText(friendInfo.orgName);
        tvDept.setText(friendInfo.deptName);

        isFriend = TextUtils.equals("1", friendInfo.isFriend);
        // Example: isDirectChat false and isFriend "0" labels the button to add a friend;
        // otherwise it reads as send message.
        tvSend.setText(isDirectChat || isFriend ? "发消息" : "加好友");

    }

    @Override
    public void onFailed(boolean showToast, String message) {
        // The loader is hidden and the message is shown when requested. The fields keep their
        // layout defaults.
        flLoading.setVisibility(View.GONE);
        if (showToast) {
            com.vondear.rxtool.view.RxToast.normal(message);
        }
    }
}
