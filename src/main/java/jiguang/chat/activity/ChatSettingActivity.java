/*
 * Settings screen for a single chat. It shows the peer's name and avatar, toggles do-not-disturb
 * and pin-to-top, and can open a dialog to clear the chat records. Do-not-disturb is changed on
 * the server through UserInfo.setNoDisturb and the switch is reverted on failure, while pin state
 * lives in a map from UserManager keyed by conversation id plus targetId. Leaving by the header
 * button or by back calls returnResult, which reports the title, whether records were cleared, and
 * the pin state with result code 15.
 */
package jiguang.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.galtalin.baselib.image.ImageLoader;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.Map;

import jiguang.chat.R;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PersonInfoPresenter;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.AvatarUrlUtils;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.EmptyChatRecordsDialog;
import jiguang.chat.view.RoundImageView;

public class ChatSettingActivity extends BaseActivity {
    private String className = getClass().getSimpleName();
    private Conversation conversation;
    /**
     * isTouchedTopMsg turns true on the first pin tap and tells the caller whether the pin state
     * may have changed.
     */
    private boolean noDisturb, isTopMsg, isTouchedTopMsg;
    private int position;
    private String sendAccount;
    private String userName;// 姓名
    private String targetId;
    private String targetAppKey;
    private UserInfo userInfo;
    private EmptyChatRecordsDialog emptyRecordsDialog;
    private PersonInfoPresenter personInfoLoader;
    private Unbinder unbinder;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.user_profile)
    RoundImageView userProfile;
    @BindView(R.id.tv_user_region)
    TextView tvUserRegion;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.top_msg_switch)
    ImageView topMsgSwitch;
    @BindView(R.id.no_disturbing_switch)
    ImageView noDisturbingSwitch;
    @BindView(R.id.empty_chatting_records)
    TextView emptyChattingRecords;
    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_chat_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first because the conversation lookup and the user info below depend
        // on targetId and targetAppKey.
        Intent intent = getIntent();
        userName = intent.getStringExtra("argument_three");
        targetId = intent.getStringExtra("targetId");
        targetAppKey = intent.getStringExtra("targetAppKey");
        sendAccount = intent.getStringExtra("send_account");
        position = intent.getIntExtra("position", -1);
        conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        // The header's back button and the system back key both go through returnResult, so the
        // caller gets the same result either way.
        headerView.setOnClickListener(R.id.header_left_btn, view -> {
            returnResult();
        }).setText(R.id.header_title, "聊天设置");

        tvUserName.setText(userName);
        loadUserProfile();
        initTopMsgSwitch();
        initUserInfo();

    }

    /**
     * Creates the presenter only once, so later calls don't reload. The avatar comes from
     * userHeadImage, with a default picked from the user type derived from targetId.
     */
    private void loadUserProfile() {
        if (personInfoLoader == null) {
            personInfoLoader = new PersonInfoPresenter(this);
            personInfoLoader.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                public void onLoaded(PersonInfoBean personInfo) {
                    ImageLoader.with(ChatSettingActivity.this).load(userProfile, ImageUtils.resolveUrl(personInfo.result.userHeadImage),
                            AvatarUrlUtils.getDefaultAvatar(AvatarUrlUtils.getUserType(targetId)));
                }

                @Override
                public void onSuccess(Object object) {
                    // The presenter's result arrives as Object and is cast here, so it must be a
                    // PersonInfoBean.
                    onLoaded((PersonInfoBean) object);
                }

                @Override
                public void onFailed(boolean toast, String msg) {

                }
            });
            personInfoLoader.setUserId(AvatarUrlUtils.getUserId(targetId));
            personInfoLoader.load();
        }

    }

    private void initUserInfo() {
        // The cast expects a single conversation, which holds because onCreate opens it with
        // getSingleConversation.
        userInfo = (UserInfo) conversation.getTargetInfo();
        noDisturb = userInfo.getNoDisturb() == 1;// 0 = 消息提醒
        noDisturbingSwitch.setBackgroundResource(noDisturb ? R.drawable.turn_on : R.drawable.turn_off);
    }

    /**
     * The pin key is the conversation id joined to targetId, so an id "c1" with target "u2" gives
     * "c1u2"; without a matching entry isTopMsg stays false and the switch shows off.
     */
    private void initTopMsgSwitch() {
        Map<String, Boolean> topMsgMap = UserManager.getInstance(this).getTopMsgMap();
        for (Map.Entry<String, Boolean> entry : topMsgMap.entrySet()) {
            String id = conversation.getId() + targetId;
            if (id.equals(entry.getKey())) {
                Boolean isOpen = entry.getValue();
                topMsgSwitch.setBackgroundResource(isOpen ? R.drawable.turn_on : R.drawable.turn_off);
                isTopMsg = isOpen;
                break;
            }
        }
        if (!isTopMsg) {
            topMsgSwitch.setBackgroundResource(R.drawable.turn_off);
        }
    }

    private void showEmptyRecordsDialog() {
        emptyRecordsDialog = new EmptyChatRecordsDialog(this);
        emptyRecordsDialog.setmIsGroup(false);
        emptyRecordsDialog.setmTargetAppKey(targetAppKey);
        emptyRecordsDialog.setmTargetId(targetId);
        emptyRecordsDialog.show();
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("conv_title", conversation.getTitle());
        intent.putExtra("deleteMsg", shouldDeleteMsg());
        intent.putExtra("isTopMsg", isTopMsg);
        intent.putExtra("isTouchedTopMsg", isTouchedTopMsg);
        setResult(15, intent);
        finish();
    }

    private boolean shouldDeleteMsg() {
        // False when the dialog was never opened, so the caller only deletes messages after the
        // user confirmed in it.
        return emptyRecordsDialog != null && emptyRecordsDialog.getDeleteFlag();
    }

    @OnClick(R.id.empty_chatting_records)
    public void onEmptyChattingR2ecordsClicked() {
        showEmptyRecordsDialog();
    }

    @OnClick(R.id.ll_user_info)
    public void onLlUserInfoClicked() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.velnorel.lemon.activity.UserDetailsActivity");
        // The detail screen is started by class name and is given the user id derived from
        // targetId.
        intent.putExtra("arguments_one", AvatarUrlUtils.getUserId(targetId));
        startActivity(intent);
    }

    @OnClick(R.id.no_disturbing_switch)
    public void onNoDisturbingSwitchClicked() {
        // The switch flips before the server replies; a status of 0 keeps it and shows a success
        // hint, and any other status flips the flag and the image back.
        noDisturb = !noDisturb;
        noDisturbingSwitch.setBackgroundResource(noDisturb ? R.drawable.turn_on : R.drawable.turn_off);
        userInfo.setNoDisturb(noDisturb ? 1 : 0, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                String result;
                if (status == 0) {
                    result = noDisturb ? getString(R.string.set_do_not_disturb_success_hint) : getString(R.string
                            .remove_from_no_disturb_list_hint);
                } else {
                    noDisturb = !noDisturb;
                    noDisturbingSwitch.setBackgroundResource(noDisturb ? R.drawable.turn_on : R.drawable.turn_off);
                    result = "设置失败";
                }
                RxToast.normal(result);
            }
        });
    }

    @OnClick(R.id.top_msg_switch)
    public void onTopMsgSwitchClicked() {
        // Unlike do-not-disturb, pinning is only stored locally, so it takes effect at once with
        // no server call to fail.
        isTouchedTopMsg = true;
        isTopMsg = !isTopMsg;
        topMsgSwitch.setBackgroundResource(isTopMsg ? R.drawable.turn_on : R.drawable.turn_off);
        Map<String, Boolean> topMsgMap = UserManager.getInstance(this).getTopMsgMap();
        // Writes into the same map that initTopMsgSwitch reads, then saves it through UserManager.
        topMsgMap.put(conversation.getId() + targetId, isTopMsg);
        UserManager.getInstance().saveTopMsgMap(null, topMsgMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
