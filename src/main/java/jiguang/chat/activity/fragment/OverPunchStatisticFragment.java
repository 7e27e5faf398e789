/*
 * Shows per-user punch statistics and opens a one-to-one chat when a row's child view is tapped.
 * The host OverPunchDetailsActivity supplies the data by calling onDataLoaded, and a reload on the
 * error page asks it to reload. init forces loadData, which shows a loading page half the screen
 * high until data arrives. onDataLoaded then marks the page loaded, turns off further init, and
 * shows the empty, content or error state. Opening a chat logs into the IM service first when no
 * IM session exists.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.OverPunchDetailsActivity;
import jiguang.chat.adapter.OverPunchAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.utils.IMUserLoginHelper;
import jiguang.chat.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

public class OverPunchStatisticFragment extends FragmentBaseV4Loading
        implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;
    private OverPunchAdapter adapter;
    private String tag = getClass().getSimpleName();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_read_notice_state;
    }

    @Override
    protected void reLoad() {
        ((OverPunchDetailsActivity) getActivity()).reload();
    }

    @Override
    protected void init() {
        // Forcing the visible hint calls loadData, so the loading page appears even if the pager
        // never marks this page visible.
        setUserVisibleHint(true);
        // An adapter already present means init ran before on this kept view, so the decoration
        // and adapter are not added a second time.
        if (rcyUser.getAdapter() != null) return;
        rcyUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyUser.setHasFixedSize(true);
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(RxImageTool.dp2px(0.5f));
        marginItemDecoration.setBottom(true);
        rcyUser.addItemDecoration(marginItemDecoration);
        adapter = new OverPunchAdapter(R.layout.over_punch_item);
        adapter.setOnItemChildClickListener(this);
        rcyUser.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Once onDataLoaded has run, visibility changes no longer bring back the loading page.
        if (!isLoaded()) {
            updateListHeight();
            showLoading();
        }
    }

    private void updateListHeight() {
        if (getActivity() != null) {
            // Status pages take half the screen height; for example, a 1920 px screen gives 960
            // px.
            isSetHeight(true, RxDeviceTool.getScreenHeight(getActivity()) / 2);
        }
    }

    public void onDataLoaded(boolean isSuccess, List<PunchRankingBean.PunchUserDetails> list, String msg) {
        setLoaded(true);
        // Disabling init stops a later onActivityCreated from forcing loadData again through init.
        setDisabledInit(true);
        updateListHeight();
        if (isSuccess) {
            if (list == null || list.isEmpty()) {
                setEmptyContent("暂无打卡统计");
                showEmpty();
            } else {
                showSuccess();
            }
            // The adapter receives the list in both the empty and non-empty cases; on failure the
            // old rows stay and the error page offers a reload.
            adapter.setNewData(list);
        } else {
            showError();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PunchRankingBean.PunchUserDetails punchUserDetails =
                (PunchRankingBean.PunchUserDetails) adapter.getItem(position);
        openUserChat(punchUserDetails);
    }

    private void openUserChat(PunchRankingBean.PunchUserDetails user) {
        UserInfoBean userInfo = UserManager.getInstance(getActivity()).getUserInfo();
        final UserInfo myInfo = JMessageClient.getMyInfo();
        // With no IM session, the chat starts only after a successful login, and a failed login
        // just toasts its message. If there is no stored user either, nothing happens.
        if (myInfo == null) {
            if (userInfo != null) {
                IMUserLoginHelper.login(userInfo.getImUserId(), userInfo.getUserName(),
                        new IMUserLoginHelper.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo info) {
                                startChat(userInfo, user);
                            }

                            @Override
                            public void onFailed(int errorCode, String desc) {
                                RxToast.normal(desc);
                            }
                        });
            }
        } else {
            startChat(userInfo, user);
        }
    }

    private void startChat(UserInfoBean userInfo, PunchRankingBean.PunchUserDetails details) {
        // Without a logged-in app user or user id, no chat is opened.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) return;
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("conv_title", details.userName);
        // Both target and sender are turned into IM account ids through the stored user's
        // getImUserId, once with the other user's id and once without.
        intent.putExtra("targetId", userInfo.getImUserId(details.id));
        intent.putExtra("send_account", userInfo.getImUserId());
        intent.putExtra("send_avatar", ImageUtils.getAvatarPath(userInfo.header));
        intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
        startActivity(intent);
        Conversation conversation =
                JMessageClient.getSingleConversation(userInfo.getImUserId(details.id), "YOUR_JMESSAGE_APP_KEY");
        // The chat screen is started first; if no single conversation exists yet, one is created
        // and a createConversation event is posted on EventBus so subscribers can show it.
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(userInfo.getImUserId(details.id), "YOUR_JMESSAGE_APP_KEY");
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conversation)
                    .build());
        }
    }
}
