/*
 * Lists the members of one class group and lets an admin remove members who are not
 * administrators. init reads the class from "arguments_one" and the admin flag from
 * "arguments_two", then starts ClassMemberPresenter. LoadCallback drives the screen state:
 * onStartLoad shows loading, onSuccess builds the list and onFailed shows a toast. Tapping a row's
 * content opens user details. Any other child view asks ClassGroupUserDeletePresenter to remove
 * that member, and onResult then drops the row.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.ClassMemberFilterAdapter;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.velnorel.lemon.presenter.ClassGroupUserDeletePresenter;
import com.velnorel.lemon.presenter.GroupMembersPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.List;

import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.presenter.ClassMemberPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberActivity extends jiguang.chat.activity.BaseActivity<ClassMemberPresenter>
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, GroupMembersPresenter.GroupMembersCallback,
        ClassGroupUserDeletePresenter.UserDeleteCallback, LoadCallback {
    private String className = this.getClass().getSimpleName();
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_members)
    RecyclerView rcyMembers;

    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private UserInfoBean userInfo;
    private ClassMemberFilterAdapter memberAdapter;
    private boolean isAdmin;
    private ClassGroupUserDeletePresenter removeMemberPresenter;

    /**
     * Without class info no presenter is created and nothing is loaded.
     */
    private void loadMembers() {
        if (null != classInfo) {
            presenter = new ClassMemberPresenter(this);
            presenter.setGroupId(classInfo.groupId);
            presenter.setGroupType("class");
            presenter.attachView(this);
            presenter.start();
        }
    }

    @Override
    public void onResult(BaseResponse dto, int position) {
        if (null == dto || !dto.sign) {
            ToastUtils.showToast(this, "移除失败");
            return;
        }
        ToastUtils.showToast(this, "移除成功");
        // Posts a sticky PlaceholderActivity event, which any subscriber can pick up even if it
        // registers later.
        EventBus.getDefault().postSticky(new PlaceholderActivity());
        // Removes the row at the position recorded when the removal was requested.
        memberAdapter.remove(position);
    }

    @Override
    public void onMembersLoaded(GroupMembersBean dto) {

    }

    /**
     * Each load builds a new adapter rather than updating the old one, and passes it the admin
     * flag.
     */
    public void showMembers(List<ClassMemberBean.ClassMember> members) {
        showSuccess();
        memberAdapter = new ClassMemberFilterAdapter(members, isAdmin);
        memberAdapter.setOnItemChildClickListener(this);
        memberAdapter.setOnItemClickListener(this);
        rcyMembers.setAdapter(memberAdapter);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title, "群成员")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        Intent intent = getIntent();
        // The class comes in as a Parcelable. The admin flag defaults to false, so without it
        // every removal is refused.
        classInfo = intent.getParcelableExtra("arguments_one");
        userInfo = UserManager.getInstance(this).getUserInfo();
        isAdmin = intent.getBooleanExtra("arguments_two", false);
        rcyMembers.setHasFixedSize(true);
        rcyMembers.setLayoutManager(new LinearLayoutManager(this));
        loadMembers();
    }

    @Override
    public void onFailed(boolean error, String message) {
        // The message is shown only when error is true; otherwise the failure makes no toast.
        if (error) {
            com.vondear.rxtool.view.RxToast.normal(message);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the llContent view opens user details; a tap on any other child view is handled as
        // a removal request.
        if (view.getId() == R.id.llContent) {
            ClassMemberBean.ClassMember member = (ClassMemberBean.ClassMember) adapter.getItem(position);
            UserDetailsActivity.launch(this, member.userid, true);
        } else {
            String msg;
            if (!isAdmin) {
                msg = "您不是管理员，无此操作权限";
            } else {
                List<ClassMemberBean.ClassMember> members = adapter.getData();
                // A member with role 0 is treated as an administrator and cannot be removed.
                if (members.get(position).role == 0) {
                    msg = "无法移除管理员";
                } else {
                    // The delete presenter is built once. The user id and position are set again
                    // before each request, so the callback's position belongs to the latest
                    // request.
                    if (null == removeMemberPresenter) {
                        removeMemberPresenter = new ClassGroupUserDeletePresenter(this);
                        removeMemberPresenter.setCallback(this);
                    }
                    removeMemberPresenter.setUserId(members.get(position).id);
                    removeMemberPresenter.setPosition(position);
                    removeMemberPresenter.deleteClassGroupUser();
                    return;
                }
            }
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        // The data is cast without a check, so the presenter must deliver a List of ClassMember.
        showMembers((List<ClassMemberBean.ClassMember>) data);
    }

    @Override
    protected void reload() {
        // Retries with the same presenter and group settings that loadMembers set.
        presenter.start();
    }
}
