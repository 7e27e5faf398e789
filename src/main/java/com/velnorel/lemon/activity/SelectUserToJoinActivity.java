/*
 * Invites members of one class into a class group chat. The intent supplies the group and class
 * ids. ClassInfoPresenter loads the available groups, and onGroupsLoaded keeps only this class's
 * entry. Tapping that entry starts ClassMemberPresenter, whose onMembersLoaded stores the response
 * and lists only users not yet in the group. Taps on users toggle their selection and the counter.
 * Confirm joins the picked users into an id string for ClassGroupMemberPresenter.insertMembers,
 * and its onResult closes the screen on success or shows the failure message. Back hides the user
 * list first and closes the screen only from the class list.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.AvailableGroupAdapter;
import com.velnorel.lemon.adapter.FeedbackAdapter;
import com.velnorel.lemon.bean.AvailableGroupBean;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.FeedbackResponse;
import com.velnorel.lemon.presenter.ClassGroupMemberPresenter;
import com.velnorel.lemon.presenter.ClassInfoPresenter;
import com.velnorel.lemon.presenter.ClassMemberPresenter;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择家长加入班级群
 */
public class SelectUserToJoinActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        ClassGroupMemberPresenter.MemberInsertCallback, ClassInfoPresenter.ClassInfoCallback,
        ClassMemberPresenter.ClassMemberCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.selected_confirm)
    TextView selectedConfirm;
    @BindView(R.id.tv_no_user_tip)
    TextView tvNoUserTip;
    @BindView(R.id.lv_user_list)
    RecyclerView lvUserList;
    @BindView(R.id.lv_class_list)
    RecyclerView lvClassList;

    private Unbinder unbinder;
    /**
     * The latest member response. Its DataBean flags hold the selection state the confirm button
     * reads, and its processSelectedNum keeps the count.
     */
    private FeedbackResponse inviteData;
    private FeedbackAdapter userAdapter;
    private String classId;
    private String groupId;
    private ClassGroupMemberPresenter joinPresenter;
    private ClassMemberPresenter classMemberPresenter;
    private String simpleName = this.getClass().getSimpleName();

    public FeedbackResponse getInviteData() {
        return inviteData;
    }

    public void setInviteData(FeedbackResponse inviteData) {
        this.inviteData = inviteData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_user_to_join);

        unbinder = ButterKnife.bind(this);

        loadArguments();

        initViews();
    }

    /**
     * 加载参数
     */
    private void loadArguments() {
        Intent intent = getIntent();

        // "arguments_one" carries the group id and "arguments_two" the class id.
        groupId = intent.getStringExtra("arguments_one");
        classId = intent.getStringExtra("arguments_two");

        // The class list is filled only when this load calls back into onGroupsLoaded.
        ClassInfoPresenter infoPresenter = new ClassInfoPresenter(this);
        infoPresenter.setCallback(this);
        infoPresenter.loadClassInfo();
    }

    /**
     * 返回所有可选用户
     */
    private List<FeedbackResponse.DataBean> getSelectableUsers() {
        List<FeedbackResponse.DataBean> data = new ArrayList<>();
        // Keeps users whose hasin is non-zero, since hasin 0 marks someone already in the group.
        // inviteData and its data must be non-null; onMembersLoaded checks both before calling.
        for (FeedbackResponse.DataBean bean : inviteData.data) {
            if (bean.hasin != 0) {
                data.add(bean);
            }
        }
        return data;
    }

    private void initViews() {
        lvClassList.setLayoutManager(new LinearLayoutManager(this));
        lvUserList.setLayoutManager(new LinearLayoutManager(this));
        headerView
                .setText(R.id.header_title, "选择邀请联系人")
                .setImageResource(R.id.header_right_btn, R.drawable.contact_icon_addgroup)
                .setOnClickListener(R.id.header_left_btn, view -> {
                    // Mirrors onBackPressed: if the user list is showing, it is hidden, which
                    // returns to the class list; if it is already gone, the screen closes.
                    if (lvUserList.getVisibility() == View.GONE) {
                        finish();
                    } else if (lvUserList.getVisibility() == View.VISIBLE) {
                        lvUserList.setVisibility(View.GONE);
                        tvNoUserTip.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (lvUserList.getVisibility() == View.GONE) {
            finish();
        } else if (lvUserList.getVisibility() == View.VISIBLE) {
            lvUserList.setVisibility(View.GONE);
            tvNoUserTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The activity listens to both lists, so the adapter's type tells a class row from a user
        // row.
        if (adapter instanceof AvailableGroupAdapter) {
            onClassSelected(adapter, position);
        } else {
            toggleUserSelected(adapter, position);
        }
    }

    /**
     * 班级点击事件
     *
     * @param adapter  Adapter
     * @param position 位置
     */
    private void onClassSelected(BaseQuickAdapter adapter, int position) {
        AvailableGroupBean.DataBean dataBean = (AvailableGroupBean.DataBean) adapter.getData().get(position);

        // The member presenter is created and loaded only on the first class tap. Later taps just
        // show the list again with the data already loaded.
        if (classMemberPresenter == null) {
            classMemberPresenter = new ClassMemberPresenter(this);
            classMemberPresenter.setCallback(this);
            classMemberPresenter.setClassId(dataBean.classid);
            classMemberPresenter.setClassGroupId(groupId);
            classMemberPresenter.loadClassMembers();
        }

        // 显示用户列表
        lvUserList.setVisibility(View.VISIBLE);
    }

    /**
     * 用户点击事件
     *
     * @param adapter  Adapter
     * @param position 位置
     */
    private void toggleUserSelected(BaseQuickAdapter adapter, int position) {
        FeedbackResponse.DataBean dataBean = (FeedbackResponse.DataBean) adapter.getData().get(position);
        // hasin == 0 表示该用户已存在群中
        if (dataBean.hasin == 0) {
            RxToast.info(this,
                    "当期邀请对象已存在班级群中").show();
            return;
        }
        // processSelectedNum gets the new state, the inverse of the current flag, before the flag
        // is flipped, and returns the running total shown in the counter.
        int totalCount = getInviteData().processSelectedNum(!dataBean.isSelected);
        selectedNum.setText("已选择: " + totalCount + "人");
        dataBean.isSelected = !dataBean.isSelected;
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupsLoaded(AvailableGroupBean groupBean, int totalCount) {
        if (groupBean == null || groupBean.data == null) {
            return;
        }
        List<AvailableGroupBean.DataBean> data = new ArrayList<>();

        // Stops at the first group whose classid matches, so the class list holds at most one row;
        // with no match it is empty.
        for (AvailableGroupBean.DataBean dataBean : groupBean.data) {
            // 只加当前班级的
            if (dataBean.classid.equals(classId)) {
                data.add(dataBean);
                break;
            }
        }
        AvailableGroupAdapter groupAdapter = new AvailableGroupAdapter(R.layout.label_select_contact_item, data);
        groupAdapter.setOnItemClickListener(this);

        lvClassList.setAdapter(groupAdapter);
    }

    @OnClick(R.id.selected_confirm)
    public void onViewClicked() {
        // Nothing is sent before the member list has loaded, or when it came back empty.
        if (getInviteData() == null
                || getInviteData().data == null) {
            return;
        }
        if (getInviteData().data.isEmpty()) {
            return;
        }
        // Built once and reused for later confirms, with the group and class ids it got at that
        // time.
        if (joinPresenter == null) {
            joinPresenter = new ClassGroupMemberPresenter(this, groupId, classId);
            joinPresenter.setCallback(this);
        }
        String ids = "";
        for (FeedbackResponse.DataBean dataBean : getInviteData().data) {
            if (!dataBean.isSelected) continue;
            // Each picked user becomes userid-role, plus -stuid when a student id exists, then a
            // comma. Example: users 7 (student 3) and 8 give "7-R-3,8-R," before trimming, where R
            // is whatever getRole returns for each type.
            ids += dataBean.userid + "-" + FeedbackResponse.getRole(dataBean.type) + (TextUtils.isEmpty(dataBean.stuid) ? "" : ("-" + dataBean.stuid)) + ",";
        }
        // Drops the trailing comma. If no one was picked the string stays empty and the return
        // below sends nothing.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        joinPresenter.setUserIds(ids);

        joinPresenter.insertMembers();
    }

    @Override
    public void onResult(BaseResponse result, int totalCount) {
        String message;

        // A null result counts as a failed invite. sign false shows the server's message as info.
        // sign true shows it as success and closes the screen.
        if (result == null) {
            message = "邀请失败";
        } else {
            if (!result.sign) {
                message = result.msg;
            } else {
                if (result.sign) {
                    RxToast.success(result.msg);
                    finish();
                }
                return;
            }
        }
        RxToast.info(this, message).show();
    }

    @Override
    public void onMembersLoaded(FeedbackResponse response, int totalCount) {
        if (response == null || response.data == null) {
            return;
        }
        setInviteData(response);

        List<FeedbackResponse.DataBean> dataBeans = getSelectableUsers();

        // The adapter is built only for the first response. Later responses refresh the counter
        // from selectedNum, but the list keeps the rows from the first load.
        if (userAdapter == null) {
            userAdapter = new FeedbackAdapter(R.layout.selected_user_item, dataBeans);
            userAdapter.setOnItemClickListener(this);
        } else {
            selectedNum.setText("已选择" + getInviteData().selectedNum + "人");
        }
        lvUserList.setAdapter(userAdapter);
        // The empty tip shows when every returned member is already in the group, or none came
        // back.
        if (dataBeans.isEmpty()) {
            tvNoUserTip.setVisibility(View.VISIBLE);
        } else {
            tvNoUserTip.setVisibility(View.GONE);
        }
    }
}
