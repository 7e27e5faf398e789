/*
 * Shows the notice feed of a class group or, when the public flag is set, of a public account,
 * loaded page by page into a GroupNoticeAdapter. onCreate reads the intent extras and starts a
 * check of the current user, and only after that check succeeds is the notice presenter built and
 * the first page requested. For class groups the member list is loaded too; the current user's
 * role in it sets the edit button and the adapter's permissions and rebuilds a list that is
 * already shown. pageIndex is shared by the paging callbacks, and sticky EventBus events from
 * other screens refresh, replace or remove items.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupNoticeAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupMemberBean;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.NoticeListRefresh;
import com.velnorel.lemon.bean.RefreshNoticeItem;
import com.velnorel.lemon.bean.RemoveEvent;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.presenter.GroupMembersPresenter;
import com.velnorel.lemon.presenter.GroupNoticePresenter;
import com.velnorel.lemon.presenter.NoticeConfirmPresenter;
import com.velnorel.lemon.widget.EditMorePopWindow;

import java.util.List;

import jiguang.chat.decoration.MarginItemDecoration;
import jiguang.chat.entity.CheckUserIdBean;
import jiguang.chat.entity.GroupListBean;
import jiguang.chat.presenter.CheckUserIdPresenter;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every presenter and popup callback itself, so all the results below arrive on this
 * activity.
 */
public class CirclesOfFriendsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, GroupMembersPresenter.GroupMembersCallback, GroupNoticePresenter.GroupNoticeCallback, NoticeConfirmPresenter.NoticeConfirmCallback, EditMorePopWindow.OnRemoveClickListener, CheckUserIdPresenter.CheckUserResultListener {
    @BindView(R.id.header_left_btn)
    ImageView headerLeftBtn;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_right_layout)
    RelativeLayout headerRightLayout;
    @BindView(R.id.header_sub_layout)
    RelativeLayout headerSubLayout;
    @BindView(R.id.rcy_messages)
    RecyclerView rcyMessages;
    @BindView(R.id.tv_edit_notice)
    ImageView tvEditNotice;
    @BindView(R.id.tv_update_group)
    ImageView tvUpdateGroup;
    private Unbinder unbinder;
    /**
     * Class group from the intent; its id keys the member request and the class notice requests.
     */
    private GroupListBean.DataBean group;
    private String className = getClass().getSimpleName();
    private GroupMembersPresenter groupMembersPresenter;
    private GroupMembersBean groupMembers;
    private GroupNoticePresenter noticePresenter;
    private GroupNoticeAdapter noticeAdapter;
    /**
     * Selects public account mode: notices are keyed by serverId and no member list is loaded.
     */
    private boolean isPublic;
    private String title;
    private final int initialType = 0;
    private String serverId;
    private NoticeConfirmPresenter confirmPresenter;
    private UserInfoBean userInfo;
    private long groupId;
    private boolean isGroupAdmin;
    private EditMorePopWindow editMorePopWindow;
    /**
     * Current user's role from the member list, -1 until found. Roles 0 and 1 unlock notice
     * editing and are passed to the adapter and to the detail screen.
     */
    private int role = -1;
    private CheckUserIdPresenter currentUserPresenter;
    /**
     * Page last requested, starting at 1. Load more increments it; short or failed pages above 1
     * step it back.
     */
    private int pageIndex = 1;
    private CheckUserIdBean currentUser;

    /**
     * Finds the current user's entry by user id and takes its role; with no match the role keeps
     * its old value. With no member data it returns before touching visibility or the list.
     */
    private void updateRoleFromMembers(GroupMembersBean groupMembers) {
        if (groupMembers.data == null) return;
        for (GroupMemberBean memberBean : groupMembers.data) {
            if (memberBean.userid.equals(userInfo.getUserId())) {
                setRole(memberBean.role);
                break;
            }
        }
        // Replaces the admin-based visibility set in initData with the role rule.
        if (tvEditNotice != null) {
            tvEditNotice.setVisibility(getRole() == 0 || getRole() == 1 ? View.VISIBLE : View.GONE);
        }
        // Notices that arrived first were bound without the role: reload them into a new adapter.
        if (noticeAdapter != null) {
            // A null adapter makes onNoticesLoaded build a fresh one for page 1 with the new role
            // flags. noticePresenter is set here because the adapter is only ever created from
            // that presenter's results.
            noticeAdapter = null;
            noticePresenter.setPage(pageIndex = 1);
            noticePresenter.loadNotices();
        }
    }

    /**
     * Reads the intent keys, with groupId defaulting to -1, and starts the user check whose
     * success later triggers notice loading.
     */
    private void initData() {
        Intent intent = getIntent();
        group = (GroupListBean.DataBean) intent.getSerializableExtra("arguments_one");
        isPublic = intent.getBooleanExtra("arguments_two", false);
        serverId = intent.getStringExtra("server_id");
        title = intent.getStringExtra("arguments_three");
        groupId = intent.getLongExtra("groupId", -1);

        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // 获取当前用户在群中的权限
        if (this.currentUserPresenter == null)
            this.currentUserPresenter = new CheckUserIdPresenter(this, userInfo.getUserId());
        this.currentUserPresenter.attachView(this);
        this.currentUserPresenter.start();
        // 获取当前用户是不是班的管理员
        isGroupAdmin = jiguang.chat.model.UserInfoBean.currentUserIsImGroupAdminstrator(groupId, this);
        // Initial visibility from the admin check; for class groups updateRoleFromMembers may
        // change it once members load.
        this.tvEditNotice.setVisibility(isGroupAdmin ? View.VISIBLE : View.GONE);
        // Group details are offered only for class groups.
        this.tvUpdateGroup.setVisibility(!isPublic ? View.VISIBLE : View.GONE);

        if (!isPublic) {
            groupMembersPresenter = new GroupMembersPresenter(CirclesOfFriendsActivity.this, group == null ? "" : group.id, false);
            groupMembersPresenter.setListener(this);
            groupMembersPresenter.loadMembers();
        }
    }

    private void initViews() {
        // The title is the passed title for public accounts; otherwise it is the grade name
        // followed by the class name, or empty when there is no group.
        headerTitle.setText(isPublic ? title : group == null ? "" : group.gradename + group.classname);
        MarginItemDecoration itemDecoration = new MarginItemDecoration(getResources().getDimensionPixelSize(R.dimen.m7dp));
        itemDecoration.setBottom(true);

        rcyMessages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcyMessages.addItemDecoration(itemDecoration);
    }

    private void loadMoreFailed() {
        if (noticeAdapter != null) {
            noticeAdapter.loadMoreFail();
        }
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Marks the confirmed notice as read in place, at the position that was handed to
     * confirmNotice.
     */
    @Override
    public void onConfirmed(BaseResponse baseResponse, int position) {
        if (baseResponse == null || !baseResponse.sign) {
            ToastUtils.show(this, "确认消息失败");
            return;
        }
        if (baseResponse.sign) {
            List<GroupNoticeBean.DataBean> data = noticeAdapter.getData();
            GroupNoticeBean.DataBean dataBean = data.get(position);
            dataBean.read = 1;
            noticeAdapter.setData(position, dataBean);
        }
    }

    @Override
    public void onMembersLoaded(GroupMembersBean groupMembers) {
        // Null or unsuccessful results are ignored, so the previous members and role stay in
        // effect.
        if (groupMembers == null) return;
        if (!groupMembers.sign) {
            return;
        }
        if (groupMembers.sign) {
            setGroupMembers(groupMembers);
            updateRoleFromMembers(groupMembers);
        }
    }

    /**
     * On page 1 the adapter is built on first load or has its data replaced; later pages are
     * appended. A page with fewer than 10 items ends load more; for example, a 4-item third page
     * sets pageIndex back to 2. Null or unsuccessful results show a toast and step a page above 1
     * back, so the next scroll asks for the same page again.
     */
    @Override
    public void onNoticesLoaded(GroupNoticeBean groupNotice) {
        String errorMsg = null;
        if (groupNotice == null) {
            errorMsg = "获取消息列表失败";
        } else {
            if (groupNotice.sign) {
                if (pageIndex == 1) {
                    if (noticeAdapter == null) {
                        noticeAdapter = isPublic ? new GroupNoticeAdapter(R.layout.circles_of_friends_item, isPublic, isGroupAdmin, groupNotice.data) : new
                                GroupNoticeAdapter(R.layout.circles_of_friends_item, groupNotice.data, getRole() == 0, getRole() == 1);
                        if (rcyMessages != null) rcyMessages.setAdapter(noticeAdapter);
                        noticeAdapter.setOnItemChildClickListener(this);
                        noticeAdapter.setEnableLoadMore(true);
                        // Each scroll to the end increments pageIndex and then requests that page.
                        noticeAdapter.setOnLoadMoreListener(() -> {
                            noticePresenter.setPage(++pageIndex);
                            noticePresenter.loadNotices();
                        }, rcyMessages);
                    } else {
                        noticeAdapter.setNewData(groupNotice.data);
                    }
                } else {
                    noticeAdapter.addData(groupNotice.data);
                }
                if (groupNotice.data.size() < 10) {
                    if (pageIndex > 1) pageIndex--;
                    noticeAdapter.loadMoreEnd(false);
                    return;
                }
                noticeAdapter.loadMoreComplete();
                return;
            } else {
                errorMsg = "获取班级群列表失败";
            }
        }
        ToastUtils.show(this, errorMsg);
        if (pageIndex > 1) pageIndex--;
        loadMoreFailed();
    }

    public GroupMembersBean getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(GroupMembersBean groupMembers) {
        this.groupMembers = groupMembers;
    }

    /**
     * Notice loading starts only here, after the current user check succeeds; on failure a toast
     * is shown and nothing loads.
     */
    @Override
    public void getResult(CheckUserIdBean checkUserIdBean) {
        if (checkUserIdBean == null || !checkUserIdBean.sign) {
            ToastUtils.show(this, "获取当前用户身份失败");
        } else {
            if (checkUserIdBean.sign) {
                currentUser = checkUserIdBean;
                if (noticePresenter == null) {
                    //班级群 和 公众号 获取消息列表的 id 不一样
                    noticePresenter = new GroupNoticePresenter(CirclesOfFriendsActivity.this, isPublic ? serverId : group == null ? "" : group.id, isPublic);
                    noticePresenter.setListener(CirclesOfFriendsActivity.this);
                }
                noticePresenter.setPage(pageIndex);
                noticePresenter.loadNotices();
            }
        }
    }

    /**
     * Request code 0 is the detail screen started from onItemChildClick. The returned notice
     * replaces its row only when it is marked read, and a missing position falls back to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            GroupNoticeBean.DataBean dataBean = (GroupNoticeBean.DataBean) data.getSerializableExtra("arguments_one");
            int position = data.getIntExtra("arguments_two", 0);
            if (dataBean.read == 1) {
                noticeAdapter.setData(position, dataBean);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circels_of_friends);
        unbinder = ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * Removes leftover sticky notice events so a later instance does not receive them when it
     * registers, then stops delivery to this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        NoticeListRefresh noticeListRefresh = EventBus.getDefault().getStickyEvent(NoticeListRefresh.class);
        RefreshNoticeItem refreshNoticeItem = EventBus.getDefault().getStickyEvent(RefreshNoticeItem.class);
        RemoveEvent removeEvent = EventBus.getDefault().getStickyEvent(RemoveEvent.class);
        if (noticeListRefresh != null) {
            EventBus.getDefault().removeStickyEvent(noticeListRefresh);
        }

        if (refreshNoticeItem != null) {
            EventBus.getDefault().removeStickyEvent(refreshNoticeItem);
        }
        if (removeEvent != null) {
            EventBus.getDefault().removeStickyEvent(removeEvent);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page 0 and resets pageIndex to 1 so the result replaces the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeListRefresh noticeListRefresh) {
        // Does nothing until getResult has created the presenter.
        if (noticePresenter == null) return;
        pageIndex = 1;
        noticePresenter.setPage(0);
        noticePresenter.loadNotices();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshNoticeItem refreshNoticeItem) {
        if (noticeAdapter != null) {
            noticeAdapter.getData().set(refreshNoticeItem.position, refreshNoticeItem.data.data.get(0));
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveEvent removeEvent) {
        if (noticeAdapter != null) {
            noticeAdapter.remove(removeEvent.position);
        }
    }

    @OnClick(R.id.header_left_btn)
    public void onHeaderLeftBtnClicked() {
        finish();
    }

    /**
     * Dispatches on the tapped child view; position indexes the adapter's current data.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<GroupNoticeBean.DataBean> data = noticeAdapter.getData();
        int viewId = view.getId();
        GroupNoticeBean.DataBean dataBean = data.get(position);
        switch (viewId) {
            case R.id.iv_edit_more:
                if (editMorePopWindow == null) {
                    // Popup width is m100dp and the height wraps its content. Each tap re-targets
                    // it to the tapped notice and toggles it.
                    editMorePopWindow = new EditMorePopWindow(getResources().getDimensionPixelSize(R.dimen.m100dp), ViewGroup.LayoutParams.WRAP_CONTENT, this, isPublic);
                }
                editMorePopWindow.setExtraData(dataBean);
                editMorePopWindow.setPosition(position);
                editMorePopWindow.setOnRemoveClickListener(this);
                if (!editMorePopWindow.isShowing()) {
                    editMorePopWindow.showPop(view);
                } else {
                    editMorePopWindow.dismiss();
                }
                break;
            case R.id.ll_content:
                // Passes the notice, its position and the permission flags; the result comes back
                // to onActivityResult with request code 0.
                Intent intent = new Intent(this, NoticeDetailsActivity.class);
                intent.putExtra("arguments_two", dataBean.id);
                intent.putExtra("arguments_three", position);
                intent.putExtra("arguments_five", dataBean);
                intent.putExtra("arguments_four", getRole() == 0);
                intent.putExtra("arguments_six", getRole() == 1);
                intent.putExtra("arguments_seven", isPublic);
                intent.putExtra("arguments_eight", isGroupAdmin);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_confirm:
                // The presenter is created once and pointed at the tapped notice and position each
                // time, so onConfirmed gets that position back.
                if (confirmPresenter == null) {
                    confirmPresenter = new NoticeConfirmPresenter(CirclesOfFriendsActivity.this, isPublic);
                    confirmPresenter.setCallback(this);
                }
                confirmPresenter.setNotice(dataBean);
                confirmPresenter.setPosition(position);
                confirmPresenter.confirmNotice();
                break;
            case R.id.status_of_confirm:
                Intent feedbackIntent = new Intent(this, StateFeedBackActivity.class);
                feedbackIntent.putExtra("arguments_one", dataBean.id);
                // Read and unread values are sent together as a two-element array.
                feedbackIntent.putExtra("arguments_two", new String[]{dataBean.readed, dataBean.unread});
                feedbackIntent.putExtra("arguments_three", isPublic);
                startActivity(feedbackIntent);
                break;
        }
    }

    @Override
    public void onRemoveNoticeClicked(int position) {
        // A position of -1 reports a failed delete; otherwise the row is removed and the popup
        // closes.
        if (position == -1) {
            ToastUtils.show(this, "删除失败");
            return;
        }
        noticeAdapter.remove(position);
        if (editMorePopWindow.isShowing()) {
            editMorePopWindow.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers in onStart, guarded so a restart does not register twice; sticky events posted
        // earlier are delivered at this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.tv_edit_notice)
    public void onTvEditNoticeClicked() {
        // Public accounts edit through PublicNoticeActivity keyed by serverId; class groups edit
        // through UpdateGroupNoticeActivity keyed by the group id.
        Intent intent = null;
        if (isPublic) {
            intent = new Intent(this, PublicNoticeActivity.class);
            intent.putExtra("arguments_one", serverId);
            intent.putExtra("arguments_three", isPublic);
        } else {
            intent = new Intent(this, UpdateGroupNoticeActivity.class);
            intent.putExtra("arguments_one", group.id);
        }
        startActivity(intent);
    }

    @OnClick(R.id.tv_update_group)
    public void onTvUpdateGroupClicked() {
        Intent intent = new Intent(this, GroupDetailsActivity.class);
        intent.putExtra("arguments_one", group);
        // True only when the user check has succeeded and the role is 0.
        intent.putExtra("arguments_two", currentUser == null ? false : getRole() == 0 ? true : false);
        intent.putExtra("arguments_three", getGroupMembers());
        startActivity(intent);
    }
}
