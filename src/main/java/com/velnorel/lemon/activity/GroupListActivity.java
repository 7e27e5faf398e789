/*
 * Shows the current user's groups in a list and lets a teacher start creating a class group.
 * onCreate binds the views, reads the stored user, starts GroupListPresenter and then builds the
 * header; onGroupsLoaded fills or refreshes the adapter. The header's right button calls
 * CheckUserIdPresenter, and getResult(CheckUserIdBean) then shows a dialog, starts MasterPresenter
 * or shows a toast. The String overload of getResult reloads the list after a successful response.
 * Sticky UpdateGroupHeader events patch one row's image path; the subscription is added in onStart
 * and removed, together with the sticky event, in onDestroy.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupListAdapter;
import com.velnorel.lemon.bean.UpdateGroupHeader;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.GroupListPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.utils.GsonUtils;
import com.galtalin.baselib.views.HeaderView;

import java.util.List;

import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.entity.CheckUserIdBean;
import jiguang.chat.entity.GroupListBean;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.presenter.CheckUserIdPresenter;
import jiguang.chat.presenter.MasterPresenter;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CannotCreateGroupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群组列表
 */
@Deprecated
public class GroupListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        GroupListPresenter.GroupListCallback, CheckUserIdPresenter.CheckUserResultListener,
        MasterPresenter.MasterResultListener {
    private String className = this.getClass().getSimpleName();
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rcy_group_list)
    RecyclerView rcyGroupList;
    private UserInfoBean userInfo;
    private GroupListPresenter groupListPresenter;
    private CheckUserIdPresenter createGroupPresenter;
    private GroupListAdapter groupAdapter;
    private CannotCreateGroupDialog cannotCreateGroupDialog;
    private MasterPresenter createClassGroupPresenter;

    /**
     * Sets userInfo before anything else reads it: initHeader and both creation presenters use it,
     * so onCreate must call this first.
     */
    private void loadGroupList() {
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        groupListPresenter = new GroupListPresenter(this, userInfo.getUserId());
        groupListPresenter.setListener(this);
        groupListPresenter.loadGroups();
    }

    private void initHeader() {
        // The add button is shown only when the login type is exactly "Teacher", so other users
        // have no way into the creation flow.
        headerView.setText(R.id.header_title, "群组")
                .setVisible(R.id.header_right_btn,
                        "Teacher".equals(userInfo.getLoginUserType()) ? View.VISIBLE : View.GONE)
                .setImageResource(R.id.header_right_btn, R.drawable.contact_icon_addgroup)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_btn, v -> startCreateGroup());
    }

    /**
     * 开始创建群组
     */
    private void startCreateGroup() {
        // The presenter is built once and reused; attachView runs before every start so that the
        // result comes back to this activity.
        if (null == createGroupPresenter) {
            createGroupPresenter = new CheckUserIdPresenter(this, userInfo.getUserId());
        }
        createGroupPresenter.attachView(this);
        createGroupPresenter.start();
    }

    /**
     * 不能创建群组
     */
    private void showCannotCreateGroupDialog() {
        // The dialog is reused, and the isShowing check keeps repeated taps from showing it twice.
        if (null == cannotCreateGroupDialog) {
            cannotCreateGroupDialog = new CannotCreateGroupDialog((activity));
        }
        if (!cannotCreateGroupDialog.isShowing()) {
            cannotCreateGroupDialog.show();
        }
    }

    /**
     * 开始创建班级群组
     */
    private void startCreateClassGroup() {
        if (null == createClassGroupPresenter) {
            createClassGroupPresenter = new MasterPresenter(this, userInfo.getUserId());
        }
        createClassGroupPresenter.attachView(this);
        createClassGroupPresenter.start();
    }

    @Override
    public void onGroupsLoaded(GroupListBean dto) {
        // A null or unsigned response leaves any list already shown unchanged and only shows a
        // toast.
        if (null == dto || !dto.sign) {
            ToastUtils.showToast(this, "获取群列表信息失败");
            return;
        }
        // The first good load creates the adapter and wires up the RecyclerView; later loads swap
        // the data through setNewData. If the view is missing, the adapter still exists, so later
        // loads only update its data.
        if (null == groupAdapter) {
            groupAdapter = new GroupListAdapter(R.layout.round_imag_just_text, dto.data);
            if (null == rcyGroupList) {
                return;
            }
            rcyGroupList.setLayoutManager(new LinearLayoutManager(this));
            rcyGroupList.setAdapter(groupAdapter);
            groupAdapter.setOnItemClickListener(this);
        } else {
            groupAdapter.setNewData(dto.data);
        }
    }

    @Override
    public void getResult(String json) {
        BaseResponse response = GsonUtils.fromJson(json, BaseResponse.class);
        // A null parse result or sign false shows a failure toast, and the list is not reloaded.
        if (null == response || !response.sign) {
            ToastUtils.showToast(this, "创建群组失败");
            return;
        }

        if (response.sign) {
            // Reloads the list so a newly created group shows up.
            groupListPresenter.loadGroups();
        }
    }

    @Override
    public void getResult(CheckUserIdBean dto) {
        String msg;
        // Decision order: a null or unsigned result gives an identity-error toast; isMaster 0
        // shows the dialog; isCreatCg 0 starts class-group creation; any other combination gives a
        // "no more class groups" toast.
        if (null == dto || !dto.sign) {
            msg = "获取当前用户身份失败";
        } else {
            if (!dto.sign) {
                return;
            }

            if (dto.isMaster == 0) {
                showCannotCreateGroupDialog();
                return;
            }

            if (dto.isCreatCg == 0) {
                startCreateClassGroup();
                return;
            }
            msg = "当前无更多班级群可创建";
        }
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        unbinder = ButterKnife.bind(this);
        // loadGroupList must run before initHeader, because the header's visibility check reads
        // userInfo.
        loadGroupList();
        initHeader();
    }

    @Override
    protected void onDestroy() {
        // Removes the sticky UpdateGroupHeader so a later instance of this screen does not get an
        // old header update, then stops the subscription started in onStart.
        super.onDestroy();
        unbinder.unbind();
        UpdateGroupHeader stickyEvent = EventBus.getDefault().getStickyEvent(UpdateGroupHeader.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the last posted UpdateGroupHeader is also delivered at
     * registration. If the adapter is not built yet, the event is dropped. Otherwise only the
     * first group whose id matches gets the new path in remark2 and the isLocalPath flag, and only
     * that row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateGroupHeader event) {
        if (null == groupAdapter) {
            return;
        }
        List<GroupListBean.DataBean> groups = groupAdapter.getData();
        for (int i = 0; i < groups.size(); i++) {
            GroupListBean.DataBean group = groups.get(i);
            if (group.id.equals(event.id)) {
                group.remark2 = event.path;
                group.isLocalPath = event.isLocalPath;
                groupAdapter.setData(i, group);
                break;
            }
        }
    }

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped group's classid and classname are copied into an OrganizationInfo with type
        // "class". It is passed as "arguments_one" to the class details screen.
        GroupListBean.DataBean group = (GroupListBean.DataBean) adapter.getItem(position);
        OrganizationInfoBean.OrganizationInfo organization = new OrganizationInfoBean.OrganizationInfo();
        organization.groupId = group.classid;
        organization.groupName = group.classname;
        organization.type = "class";
        Intent intent = new Intent(this, ClassDetailsActivity.class);
        intent.putExtra("arguments_one", organization);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back to the foreground, and EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
