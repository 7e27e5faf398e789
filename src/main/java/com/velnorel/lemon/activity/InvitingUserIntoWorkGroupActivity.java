/*
 * Lets the user pick contacts department by department, then either adds them to an existing work
 * group or creates a new group with them. Intent extras set the mode. A groupId loads that group's
 * members from the local JMessage conversation, and arg1 turns on add-to-group mode, where picks
 * already in the group are refused. Otherwise confirming opens a group name dialog that leads to
 * group creation. The department list comes from one of two presenters, chosen by the current
 * user's role. Tapping a department fetches its users over HTTP, and these are cached by list
 * position. Picks collect in selectedUserIds as areaCode_userId strings across all departments,
 * and the confirm button hands them to the insert or create presenter, whose callbacks toast or
 * open the new chat.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.DepartmentAdapter;
import com.velnorel.lemon.adapter.InvitingUserAdapter;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CreateWorkGroupResponse;
import com.velnorel.lemon.bean.DepartmentInfoBean;
import com.velnorel.lemon.bean.InvitingUserBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.presenter.AllDeptPresenter;
import com.velnorel.lemon.presenter.DepartmentInfoPresenter;
import com.velnorel.lemon.presenter.WorkGroupMemberPresenter;
import com.velnorel.lemon.presenter.CreateWorkGroupPresenter;
import com.velnorel.lemon.presenter.CountHolder;
import com.velnorel.lemon.widget.InputGroupNameDialog;
import com.velnorel.lemon.widget.InputMobileDialog;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.lidroid.xutils.http.ResponseInfo;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.InvitingUserBeanDataBean;
import jiguang.chat.utils.AvatarUrlUtils;

import org.greenrobot.eventbus.EventBus;

// 选择邀请人加入工作群|选择讨论组的成员
public class InvitingUserIntoWorkGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, DepartmentInfoPresenter.DeptResultCallback, WorkGroupMemberPresenter.WorkGroupInsertCallback, CreateWorkGroupPresenter.CreateWorkGroupCallback, InputMobileDialog.ConfirmClicked {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_dept_list)
    RecyclerView lvDeptList;
    @BindView(R.id.rcy_user_list)
    RecyclerView lvUserList;
    @BindView(R.id.tv_no_user_tip)
    TextView tvNoUserTip;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.selected_confirm)
    TextView selectedConfirm;
    private String simpleClassName = getClass().getSimpleName();

    /**
     * Prefix for every selection id; each entry is areaCode + "_" + userId, the same form as the
     * group user names that isNotInGroup compares against.
     */
    private String areaCode;
    private UserInfoBean currentUser;
    /**
     * Comes from the arg1 extra; it switches confirm from creating a group to adding members and
     * turns on the already-in-group check in onItemClick.
     */
    private boolean inGroup;
    /**
     * -1 when no groupId extra was passed, in which case groupMembers stays null.
     */
    private long groupId;
    /**
     * Server-side work group id, given once to the member insert presenter.
     */
    private String serverId;
    private CountHolder countHolder = new CountHolder();
    private InputGroupNameDialog groupNameDialog; //邀请后创建群名
    private CreateWorkGroupPresenter invitePresenter;//创建工作组
    private WorkGroupMemberPresenter submitPresenter;
    private Unbinder unbinder;
    /**
     * Members of the JMessage group; null when no group id was given, and then isNotInGroup treats
     * every id as outside the group.
     */
    private List<UserInfo> groupMembers;
    /**
     * Holds picks from all departments; the per-department adapters are rebuilt on each tap, but
     * this list lives for the whole screen.
     */
    private List<String> selectedUserIds = new ArrayList<>();
    /**
     * Fetched user lists keyed by the department's position in the list, not by its id; the cached
     * beans keep their isSelected flags between visits.
     */
    private SparseArray<List<InvitingUserBeanDataBean>> deptUsersMap = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_user_into_workshop);
        unbinder = ButterKnife.bind(this);
        // Views are bound before this, because the department callbacks set adapters on bound
        // views.
        loadIntentData();
        initViews();
    }

    // 获取上 并判断入口类型
    private void loadIntentData() {
        // Requires a stored current user; its area code becomes the prefix of every selected id.
        currentUser = PreferenceStore.getInstance().getCurrentUserInfo();
        areaCode = currentUser.getAreaCode();

        Intent intent = getIntent();
        inGroup = intent.getBooleanExtra("arg1", false);
        // -1 is the no-group marker; a real id reads that group's member list from the local
        // conversation for the duplicate checks.
        groupId = intent.getLongExtra("groupId", -1);
        serverId = intent.getStringExtra("server_id");
        if (groupId != -1) {
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            GroupInfo info = (GroupInfo) conversation.getTargetInfo();
            groupMembers = info.getGroupMembers();
        }

        // Roles other than Teacher and Executive start no department request, so nothing can be
        // picked.
        String identity = UserInfoBean.generateRoleType(currentUser.getLoginUserType());

        //根据当前身份 获取邀请列表
        if ("Teacher".equals(identity)) {
            // Teachers get their own organisation's departments, and the answer arrives in
            // getResult.
            DepartmentInfoPresenter presenter = new DepartmentInfoPresenter(this);
            presenter.setOrgId(currentUser.getOrgId());
            presenter.setCallback(this);
            presenter.loadDepartments();
        } else if ("Executive".equals(identity)) {
            AllDeptPresenter allDeptPresenter = new AllDeptPresenter(this);
            // Executive results skip getResult and go straight to handleDeptResult, which reads
            // them through getData.
            allDeptPresenter.setListener(result -> handleDeptResult(result, "Executive"));
            allDeptPresenter.loadDepts();
        }
    }

    private void initViews() {
        // The back arrow first hides an open user list, which returns the user to the departments,
        // and finishes only when no user list is shown; onBackPressed does the same.
        headerView.setOnClickListener(R.id.header_left_btn, v -> {
            if (lvUserList.getVisibility() == View.VISIBLE) {
                lvUserList.setVisibility(View.GONE);
            } else {
                finish();
            }
        }).setText(R.id.header_title, "选择联系人");
        lvDeptList.setLayoutManager(new LinearLayoutManager(this));
        lvUserList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Callback for the teacher path. A null result means the request failed and a false sign means
     * the server refused; each shows a toast, and only a signed result is displayed.
     */
    @Override
    public void getResult(AllDeptResult result) {
        if (this == null || isFinishing() || isDestroyed()) return;
        if (result == null) {
            RxToast.info(this, "请求服务器失败").show();
            return;
        }
        if (!result.sign) {
            RxToast.info(this, "获取邀请列表失败").show();
            return;
        }
        handleDeptResult(result, "Teacher");
    }

    // 显示部门列表：教师为本单位的部门，教育机构人员为机构和部门
    private void handleDeptResult(AllDeptResult result, String identity) {
        // Executive results carry the list in data and teacher results in departmentList; a null
        // list leaves the department view empty.
        List<DepartmentInfoBean.LowDepartmentListBean> depts = "Executive".equals(identity) ? result.getData() : result.getDepartmentList();
        if (depts == null) {
            return;
        }
        DepartmentAdapter deptAdapter = new DepartmentAdapter(R.layout.label_select_level_one_item, depts);
        // The tapped position is passed along as the cache key for that department's users.
        deptAdapter.setOnItemClickListener((adapter, view, position) -> showDeptUsers(depts.get(position).getDepartmentId(), position));
        lvDeptList.setAdapter(deptAdapter);
    }

    // 显示部门的人员，加载过的部门不再请求
    private void showDeptUsers(String deptId, int position) {
        // Tapping the same position again reuses the cached list, so no request is sent and
        // earlier ticks still show.
        if (deptUsersMap.get(position) != null) {
            showUsers(deptUsersMap.get(position));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deptId", deptId);
        // Posts deptId to phone/findUsersByDeptId. A failed or unsigned answer only toasts and is
        // not cached, so the next tap retries.
        HttpHelper.post(AppUrls.buildUrl("phone/findUsersByDeptId", null), params,
                new HttpHelper.LoadingCallback2<InvitingUserBean>(this, InvitingUserBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        InvitingUserBean bean = getData();
                        if (bean == null || !bean.sign || bean.data == null) {
                            RxToast.info(InvitingUserIntoWorkGroupActivity.this, "获取邀请列表失败").show();
                            return;
                        }
                        deptUsersMap.put(position, bean.data);
                        showUsers(bean.data);
                    }
                });
    }

    private void showUsers(List<InvitingUserBeanDataBean> users) {
        // Each department gets a new adapter; its item clicks go to onItemClick, which reads the
        // users back from that adapter.
        InvitingUserAdapter userAdapter = new InvitingUserAdapter();
        userAdapter.setNewData(users);
        userAdapter.setOnItemClickListener(this);
        lvUserList.setAdapter(userAdapter);
        lvUserList.setVisibility(View.VISIBLE);
        // The no-user tip shows only when the department has no users.
        tvNoUserTip.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InvitingUserAdapter invitingUserAdapter = (InvitingUserAdapter) adapter;
        List<InvitingUserBeanDataBean> users = invitingUserAdapter.getData();
        InvitingUserBeanDataBean user = users.get(position);
        // 判断是否在群组下
        if (inGroup && !isNotInGroup(currentUser.getAreaCode() + "_" + user.userId)) {
            RxToast.info(this, "该用户已在此群组中").show();
            return;
        }
        // The flag flips on the cached bean itself, so it persists for the department; setData
        // redraws just this row.
        user.isSelected = !user.isSelected;
        ((InvitingUserAdapter) adapter).setData(position, user);
        if (user.isSelected) {
            // Adds and removes by string value. The count covers all departments: two ticked in
            // one and one in another shows 3.
            selectedUserIds.add(areaCode + "_" + user.userId);
        } else {
            selectedUserIds.remove(areaCode + "_" + user.userId);
        }
        selectedNum.setText("已选择: " + selectedUserIds.size() + "人");
        refreshSelectionState(invitingUserAdapter);
    }

    private void refreshSelectionState(InvitingUserAdapter invitingUserAdapter) {
        countHolder.getCount();
        List<InvitingUserBeanDataBean> data = invitingUserAdapter.getData();

        boolean isSelected;
        for (InvitingUserBeanDataBean bean : data) {
            isSelected = bean.isSelected;
        }
    }

    /**
     * Scans the members linearly, comparing each user name with the given IM id; with no member
     * list, every id counts as not in the group.
     */
    private boolean isNotInGroup(String imUserId) {
        if (groupMembers != null) {
            for (UserInfo member : groupMembers) {
                if (member.getUserName().equals(imUserId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called through the view binding's debounced listener; add-to-group mode adds the picks to
     * the current group, otherwise a new group is created.
     */
    @OnClick(R.id.selected_confirm)
    public void onViewClicked() {
        // 添加群组成员
        if (inGroup) {
            submitInvite();
        } else {
            confirmSelection();
        }
    }

    // 添加成员到群组
    private void submitInvite() {
        // 排除已在群组中的成员
        Iterator<String> iterator = selectedUserIds.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException, and the removal
        // also shrinks selectedUserIds itself.
        while (iterator.hasNext()) {
            String userId = iterator.next();
            if (!isNotInGroup(userId)) {
                iterator.remove();
            }
        }
        // If every pick was already a member, no request is sent.
        if (selectedUserIds.isEmpty()) {
            RxToast.info(this, "请选择邀请人").show();
            return;
        }
        //拼接可邀请人
        String inviteUserIds = "";
        // Joins the converted ids with commas and no trailing comma: three ids A, B and C give
        // "A,B,C".
        for (int i = 0; i < selectedUserIds.size(); i++) {
            String userId = selectedUserIds.get(i);
            userId = AvatarUrlUtils.convertUserId(userId);
            if (i == selectedUserIds.size() - 1) {
                // 最后一个不加分隔符
                inviteUserIds += userId;
            } else {
                // 有多个 多个分隔
                inviteUserIds += (userId + ",");
            }
        }
        //调用服务器接口，添加group
        if (submitPresenter == null) {
            submitPresenter = new WorkGroupMemberPresenter(this);
            submitPresenter.setCallback(this);
            submitPresenter.setWorkGroupId(serverId);
        }
        submitPresenter.setUserIds(inviteUserIds);
        submitPresenter.insertMembers();
    }

    // 确认选择人后 创建群组
    private void confirmSelection() {
        if (selectedUserIds.isEmpty()) {
            RxToast.info(this, "请选择邀请人").show();
            return;
        }
        // 去除选中的自己
        for (String userId : selectedUserIds) {
            if (userId.equals(currentUser.getImUserId())) {
                selectedUserIds.remove(userId);
                break;
            }
        }
        // 给群起名字
        showGroupNameDialog();
    }

    private void showGroupNameDialog() {
        // The dialog is built once and reports back through onConfirmClicked; the isShowing check
        // stops a second show on repeated taps.
        if (groupNameDialog == null) {
            groupNameDialog = new InputGroupNameDialog(this);
            groupNameDialog.setConfirmClicked(this);
        }
        if (!groupNameDialog.isShowing()) groupNameDialog.show();
    }

    @Override
    public void onConfirmClicked(String groupName) {
        // 创建组名
        groupNameDialog.dismiss();
        // The count includes the creator, who is not in selectedUserIds, so three picks give 4.
        startInvite(selectedUserIds.size() + 1, groupName);
    }

    // 创建群组
    private void startInvite(int membersCount, String groupName) {
        // A new presenter is made for each attempt, and onResult later reads the group name and
        // member count back from it.
        invitePresenter = new CreateWorkGroupPresenter(this);
        invitePresenter.setGroupName(groupName);
        invitePresenter.setMasterId(currentUser.getUserId());
        invitePresenter.setMasterName(currentUser.getUserName());
        // The creator's own entry comes from buildInviteString, not from the selection.
        invitePresenter.setUserIds(buildInviteString());
        invitePresenter.setPosition(membersCount);
        invitePresenter.setCallback(this);
        invitePresenter.createGroup();
    }

    // 拼接创建人与所选成员，每项以 "-2" 结尾，逗号分隔
    public String buildInviteString() {
        String inviteUserIds = currentUser.getUserId() + "-" + 2 + (selectedUserIds.isEmpty() ? "" : ",");
        for (int i = 0; i < selectedUserIds.size(); i++) {
            String userId = selectedUserIds.get(i);
            if (i == selectedUserIds.size() - 1) {
                inviteUserIds += (AvatarUrlUtils.convertUserId(userId) + "-" + 2);
            } else {
                inviteUserIds += (AvatarUrlUtils.convertUserId(userId) + "-" + 2 + ",");
            }
        }
        return inviteUserIds;
    }


    /**
     * Callback for adding members. A null result is a failed request; a true sign passes
     * MainActivity and ChatActivity to AppManager.finishActivities; otherwise the server's own
     * message is shown.
     */
    @Override
    public void onResult(BaseResponse result, int event) {
        if (result == null) {
            RxToast.info(this, "请求服务器失败").show();
            return;
        }
        if (result.sign) {
            RxToast.warning(this, "添加成功").show();
            AppManager.getInstance().finishActivities(MainActivity.class, ChatActivity.class);
        } else {
            RxToast.info(this, result.msg).show();
        }
    }

    @Override
    public void onResult(CreateWorkGroupResponse result) {
        // A null result and a false sign both end here with a toast.
        if (result == null) {
            RxToast.info(this, "请求服务器失败").show();
            return;
        }
        if (result.sign) {
            // 讨论组创建成功
            Conversation conversation = JMessageClient.getGroupConversation(result.jggroupid);
            // When the new JMessage group has no local conversation yet, one is created and
            // announced to EventBus subscribers.
            if (conversation == null) {
                conversation = Conversation.createGroupConversation(result.jggroupid);
                EventBus.getDefault().post(new Event.Builder().setType(EventType.createGroupConversation)
                        .setConversation(conversation)
                        .build());
            }
            // If creation still gives null, the screen stays open and no chat opens.
            if (conversation == null) return;
            // The value stored by setPosition is the member count from onConfirmClicked.
            int membersCount = invitePresenter.getPosition();
            String groupName = invitePresenter.getGroupName();
            // The groupId and server_id keys are the same ones loadIntentData reads; membersCount
            // and conv_title come back from the presenter.
            Intent intent = new Intent();
            intent.putExtra("fromGroup", true);
            intent.putExtra("conv_title", groupName);
            intent.putExtra("membersCount", membersCount);
            intent.putExtra("groupId", result.jggroupid);
            intent.putExtra("server_id", result.workgroupid);// sever_id保存一份创建后的ID
            intent.setClass(this, ChatActivity.class);
            startActivity(intent);
            finish();
        } else {
            RxToast.info(this, "创建群组失败").show();
        }
    }

    @Override
    public void onBackPressed() {
        if (lvUserList.getVisibility() == View.VISIBLE) {
            lvUserList.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the confirm listener; this must run only once.
        unbinder.unbind();
    }
}
