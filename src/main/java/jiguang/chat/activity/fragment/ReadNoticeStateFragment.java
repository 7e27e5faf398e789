/*
 * Shows the users of one notice in a given read state, with actions to phone or chat with each.
 * init reads the state, class info and notice id from the arguments, configures a
 * ReadNoticePresenter and starts it right away, so loadData stays empty and results arrive through
 * the LoadCallback methods. Each result rebuilds the adapter and reports the user count and read
 * state to the host AnnouncementOfStatisticsActivity. onHiddenChanged repeats the stored count
 * whenever the fragment is shown again, so the host's figures follow the visible state. getUserIds
 * exposes the loaded ids as one comma-separated string.
 */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.vondear.rxtool.RxImageTool;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.AnnouncementOfStatisticsActivity;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.adapter.ReadNoticeStateAdapter;
import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.ReadNoticeBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ImageUtils;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.ReadNoticePresenter;
import jiguang.chat.utils.ClickUtils;
import jiguang.chat.utils.IMUserLoginHelper;
import jiguang.chat.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;

public class ReadNoticeStateFragment extends FragmentBaseV4Loading<ReadNoticePresenter>
        implements BaseQuickAdapter.OnItemChildClickListener, LoadCallback {
    private int readState;
    /**
     * Size of the last result, kept so onHiddenChanged can repeat it; 0 before any result.
     */
    private int userCount;

    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;
    private ReadNoticeStateAdapter noticeAdapter;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_read_notice_state;
    }

    @Override
    protected void init() {
        setUserVisibleHint(true);
        Bundle bundle = getArguments();
        // readState defaults to 0. It is both the read state sent to the presenter and the tag
        // sent back with counts.
        readState = bundle.getInt("arguments_one", 0);
        // If the class info is missing, no presenter is made and no request starts.
        ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = bundle.getParcelable("arguments_two");
        String noticeId = bundle.getString("arguments_three");

        rcyUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyUser.setHasFixedSize(true);

        MarginItemDecoration decoration = new MarginItemDecoration(RxImageTool.dp2px(0.5f));
        decoration.setBottom(true);
        rcyUser.addItemDecoration(decoration);
        if (classInfo != null) {
            // The presenter is created once; the state, group, notice id and type are reapplied
            // before each start.
            if (presenter == null) {
                presenter = new ReadNoticePresenter(getActivity());
                presenter.attachView(this);
            }
            presenter.setReadState(readState);
            presenter.setGroupId(classInfo.groupId);
            presenter.setNoticeId(noticeId);
            presenter.setType(classInfo.type);
            presenter.start();
        }
    }

    /**
     * Empty because init already starts the request.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        showNoticeState((ReadNoticeBean)data);
    }

    @Override
    public void onFailed(boolean showToast, String errorMsg) {
        showError();
    }

    /**
     * Expects a non-null result. Each result gets a new adapter and listener rather than new data,
     * then its size is stored and reported with the read state, e.g. 12 users in state 1 send
     * updateReadStats(12, 1).
     */
    public void showNoticeState(ReadNoticeBean noticeBean) {
        List<ReadNoticeBean.ReadNoticeUser> users = noticeBean.result;
        if (users.isEmpty()) {
            setEmptyContent("暂无信息");
            showEmpty();
        } else {
            showSuccess();
        }
        noticeAdapter = new ReadNoticeStateAdapter(R.layout.fragment_read_notice_state_item, users);
        noticeAdapter.setOnItemChildClickListener(this);
        rcyUser.setAdapter(noticeAdapter);
        setUserCount(users.size());
        ((AnnouncementOfStatisticsActivity)getActivity()).updateReadStats(users.size(), readState);
    }

    @Override
    protected void reLoad() {
        presenter.start();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ReadNoticeBean.ReadNoticeUser item = (ReadNoticeBean.ReadNoticeUser) adapter.getItem(position);
        // Only the call_phone child dials the user's phone; any other child opens a chat.
        if (view.getId() == R.id.call_phone) {
            ClickUtils.callPhone(getActivity(), item.userPhone);
        } else {
            openChat(item);
        }
    }

    private void openChat(ReadNoticeBean.ReadNoticeUser item) {
        // Logs in to JMessage first when no user is signed in and opens the chat only on success;
        // a null stored user then does nothing.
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
     * Shared by the ChatActivity extra and the conversation lookup and creation.
     */
    private static final String targetAppKey = "YOUR_JMESSAGE_APP_KEY";

    private void startChat(UserInfoBean user, ReadNoticeBean.ReadNoticeUser friendBean) {
        // Does nothing without a stored user that has a non-empty user id.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("conv_title", friendBean.userName);
            intent.putExtra("targetId", user.getImUserId(friendBean.userId));
            intent.putExtra("send_account", user.getImUserId());
            intent.putExtra("send_avatar", ImageUtils.getImageUrl(user.header));
            intent.putExtra("targetAppKey", targetAppKey);
            startActivity(intent);
            // Creates a missing single conversation after ChatActivity starts and announces it
            // with a createConversation event on the default EventBus.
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
     * Joins the adapter's user ids with commas and no trailing comma, e.g. a, b, c give a,b,c;
     * returns an empty string before the first result or for an empty list.
     */
    public String getUserIds() {
        String noticeUsers = "";
        if (noticeAdapter != null) {
            //concat用户id
            List<ReadNoticeBean.ReadNoticeUser> userList = noticeAdapter.getData();
            for (int i = 0; i < userList.size(); i++) {
                ReadNoticeBean.ReadNoticeUser friend = userList.get(i);
                if (i == userList.size() - 1) {
                    noticeUsers = noticeUsers + friend.userId;
                } else {
                    noticeUsers = noticeUsers + friend.userId + ",";
                }
            }
        }
        return noticeUsers;
    }

    public void setUserCount(int size) {
        userCount = size;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the host gets the stored count, so its figures
        // match the visible state.
        if (!hidden) {
            ((AnnouncementOfStatisticsActivity)getActivity()).updateReadStats(userCount, readState);
        }
    }
}
