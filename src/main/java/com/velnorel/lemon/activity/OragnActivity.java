/*
 * Shows an organisation's icon, name and member count, then places an address-book fragment for it
 * in the container. The organisation passed in the intent supplies the group id for
 * OrganizationInfoPresenter and the name and count shown. When the presenter reports a result, its
 * fields are copied into a ClassInfo of type area that becomes the fragment's argument. Layout
 * set-up runs through the base class hooks, and onCreate calls initViews only after
 * super.onCreate, because initViews uses the bound header and image views.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.OrganAdressBooKFragment;
import com.velnorel.lemon.fragment.RolesManagementFragment;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.activity.BaseFragmentActivity;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CircleImageView;

public class OragnActivity extends BaseFragmentActivity<OrganizationInfoPresenter> implements OrganizationInfoPresenter.OrganizationView{


    /**
     * Parcelled in by the caller under arguments_one; null if absent.
     */
    private OrganizationInfoBean.OrganizationInfo organizationInfo;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.class_header)
    CircleImageView classHeader;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.members_num)
    TextView membersNum;
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    private UserInfoBean loginUser;

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.acitivity_organ;
    }


    protected void initViews() {
        headerView.setOnClickListener(R.id.header_left_btn, v -> finish());
        classHeader.setImageResource(R.drawable.organization);
        loginUser = UserManager.getInstance(this).getCurrentUserInfo();
        organizationInfo = getIntent().getParcelableExtra("arguments_one");
        presenter = new OrganizationInfoPresenter(this);
        // Without an organisation the presenter still starts, with an empty group id.
        presenter.setGroupId(organizationInfo == null ? "" : organizationInfo.groupId);
        presenter.setView(this);
        presenter.start();
    }

    @Override
    public void onOrganizationLoaded(OrganizationInfo organizationInfo) {
        // Results are ignored when no organisation came with the intent, since the name and count
        // shown come from it.
        if (this.organizationInfo == null){
            return;
        }
        classInfo = new ClassInfoBean.ClassInfoDetails.ClassInfo();
        OrganizationInfo.ResultBean resultBean = organizationInfo.result;
        // Group id and class id both take the result's classId, while the member count comes from
        // the intent's organisation, not the result.
        classInfo.groupId = resultBean.classId;
        classInfo.classId = resultBean.classId;
        classInfo.userCount = this.organizationInfo.userCount;
        // The fragment's group name joins gName and className with no separator; the header shows
        // the intent's groupName instead.
        classInfo.groupName = resultBean.gName + resultBean.className;
        // User type is derived from the logged-in user's login type through ClassInfo.getUserType.
        classInfo.userType = classInfo.getUserType(loginUser.getLoginUserType());
        classInfo.schoolName = resultBean.sName;
        classInfo.type = "area";
        classHeader.setImageResource(R.drawable.organization);
        gradeName.setText(this.organizationInfo.groupName);
        membersNum.setText("成员：" + this.organizationInfo.userCount + "人");
        showAddressBook();
    }

    @Override
    public void onOrganizationLoadStart() {

    }

    @Override
    public void onOrganizationFailed(boolean toast, String msg) {
        // The message is shown only when the presenter asks for it, which it does for server
        // and network failures alike.
        if (toast){
            RxToast.normal(msg);
        }
    }

    private void showAddressBook() {
        final OrganAdressBooKFragment fragment = new OrganAdressBooKFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable("arguments_one", classInfo);
        fragment.setArguments(arguments);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever sits in the container and adds the step to the back stack under
        // RolesManagementFragment's class name, so Back pops the fragment before leaving the
        // activity; each load adds one more entry.
        transaction.replace(R.id.container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(RolesManagementFragment.class.getName());
        transaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
