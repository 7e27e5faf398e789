/*
 * Shows one organization's details above three tabs. initData reads the current user and an
 * OrganizationInfo extra stored under "arguments_one", then gives the presenter that info's
 * groupId and starts it. The presenter reports back through onOrganizationLoaded. That method
 * turns the loaded result into classInfo, fills the header, and only then builds the tabs, because
 * every tab's arguments and the send-notice button read classInfo. Whether the login user type
 * equals "SchoolManager" sets the tabs' flag and decides when the send-notice button is shown.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.OragnFileFragment;
import com.velnorel.lemon.fragment.OrganAdressBooKFragment;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import java.util.LinkedList;
import java.util.List;

import jiguang.chat.activity.BaseFragmentActivity;
import jiguang.chat.activity.PublishNoitceActivity;
import jiguang.chat.activity.fragment.ClassNoticeFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CircleImageView;

public class OragnDetailActivity extends BaseFragmentActivity<OrganizationInfoPresenter> implements OrganizationInfoPresenter.OrganizationView{

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.class_header)
    CircleImageView classHeader;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.members_num)
    TextView membersNum;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Filled in tab order: notice at index 0, address book at 1, files at 2, matching the titles
     * array in setupViewPager.
     */
    List<Fragment> fragments = new LinkedList<>();
    /**
     * The OrganizationInfo from the intent extra; onOrganizationLoaded takes the group name and
     * member count from it, not from the loaded data.
     */
    private OrganizationInfoBean.OrganizationInfo organizationInfo;

    @BindView(R.id.btn_send_notice)
    ImageView btnSendNotice;
    private UserInfoBean userInfo;
    /**
     * Null until onOrganizationLoaded builds it; passed to every tab and to the notice screen.
     */
    private jiguang.chat.entity.ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;

    private void initData(){
        headerView.setOnClickListener(R.id.header_left_btn, v -> finish());

        userInfo = UserManager.getInstance(this).getUserInfo();
        // If the extra is missing, the presenter gets an empty group id. onOrganizationLoaded then returns
        // early, so the tabs are never built.
        organizationInfo = getIntent().getParcelableExtra("arguments_one");
        presenter = new OrganizationInfoPresenter(this);
        presenter.setGroupId(organizationInfo==null?"":organizationInfo.groupId);
        presenter.setView(this);
        presenter.start();
        classHeader.setImageResource(R.drawable.school);
    }

    private void setupViewPager() {

        String[] titles = new String[]{"公告", "通讯录", "文件"};
        ClassNoticeFragment noticeFragment = new ClassNoticeFragment();
        fragments.add(noticeFragment);
        OrganAdressBooKFragment addressBookFragment = new OrganAdressBooKFragment();
        fragments.add(addressBookFragment);
        OragnFileFragment fileFragment = new OragnFileFragment();
        fragments.add(fileFragment);


        // Each fragment gets its own Bundle from a separate buildFragmentArguments call, all
        // holding the same classInfo and manager flag.
        for (Fragment fragment : fragments) {
            fragment.setArguments(buildFragmentArguments());
        }

        CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the notice tab, position 0, shows the button, and only for a
                // "SchoolManager"; for example, a manager swiping to position 1 hides it.
                btnSendNotice.setVisibility(position == 0 && TextUtils.equals(userInfo.getLoginUserType(), "SchoolManager")
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected is not called for the page shown first, so the first visibility is set
        // here; since page 0 shows first, only the role decides it.
        btnSendNotice.setVisibility(!TextUtils.equals(userInfo.getLoginUserType(), "SchoolManager")
                ? View.GONE : View.VISIBLE);
    }

    private Bundle buildFragmentArguments() {
        Bundle bundle = new Bundle();
        // The tab fragments read these keys: "arguments_one" carries classInfo, and
        // "arguments_two" is true only for a "SchoolManager".
        bundle.putParcelable("arguments_one", classInfo);
        bundle.putBoolean("arguments_two", TextUtils.equals(userInfo.getLoginUserType(), "SchoolManager"));
        return bundle;
    }

    @Override
    protected void prepareContent() {
        setContentLayoutEnabled(true);
    }

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_oragn_details;
    }

    @Override
    public void onOrganizationLoadStart() {

    }

    @Override
    public void onOrganizationLoaded(OrganizationInfo organizationInfo) {
        if (this.organizationInfo == null) {
            return;
        }

        classInfo = new jiguang.chat.entity.ClassInfoBean.ClassInfoDetails.ClassInfo();
        classInfo.groupId = organizationInfo.result.classId;
        classInfo.classId = organizationInfo.result.classId;
        classInfo.userCount = this.organizationInfo.userCount;
        // Grade and class names are joined with no separator, so a gName of "G1" and a className
        // of "C2" give "G1C2".
        classInfo.groupName = organizationInfo.result.gName + organizationInfo.result.className;
        classInfo.userType = classInfo.getUserType(userInfo.getLoginUserType());
        classInfo.schoolName = organizationInfo.result.sName;
        classInfo.type = "school";
        classHeader.setImageResource(R.drawable.school);
        gradeName.setText(this.organizationInfo.groupName);
        // With a userCount of 12 the text reads "成员：12人".
        membersNum.setText("成员：" + this.organizationInfo.userCount + "人");
        // Runs last so that classInfo is set before buildFragmentArguments reads it.
        setupViewPager();

    }

    @Override
    public void onOrganizationFailed(boolean toast, String message) {
        // Without the toast flag a failure is silent and the tabs are not built.
        if (toast){
            RxToast.normal(message);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }


    @OnClick(R.id.btn_send_notice)
    public void onViewClicked() {
        Intent intent = new Intent(this, PublishNoitceActivity.class);
        // classInfo is still null if the button is tapped before the organization has loaded.
        intent.putExtra("arguments_one", classInfo);
        startActivity(intent);
    }
}
