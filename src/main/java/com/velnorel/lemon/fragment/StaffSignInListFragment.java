/*
 * Shows an organisation's departments in a list and lets the user drill into one department's
 * staff and their sign-in records, then into a per-person statistics page. init loads the
 * department list through OrgDeptPresenter, and onSuccess fills deptAdapter with the result.
 * Tapping a row's right_lay, or the top row for the user's own department, loads that department's
 * members through a lazily created DeptPresenter. Its handler switches the RecyclerView to
 * OrgMemberAdapter and appends the department name to the label bar. Tapping a member replaces the
 * container with SignInStatisticFragment, and backToIndexPage puts the department list back.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SearchUserSignInActivity;
import com.velnorel.lemon.adapter.OrgAndDeptAdapter;
import com.velnorel.lemon.adapter.OrgMemberAdapter;
import com.velnorel.lemon.bean.InstitutionCommonBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.DeptPresenter;
import com.velnorel.lemon.presenter.ListenerHolder;
import com.velnorel.lemon.presenter.OrgDeptPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.vondear.rxtool.view.RxToast;
import jiguang.chat.decoration.MarginItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.view.LineBreakLayout;

/**
 * Describe: 这是签到员工界面
 */

public class StaffSignInListFragment extends FragmentBase implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, ListenerHolder.Listener, LoadCallback<OrgAndDeptBean>, LineBreakLayout.OnTableItemClickListener {

    /**
     * Kept after init so backToIndexPage can reattach the department list without loading it
     * again.
     */
    private OrgAndDeptAdapter deptAdapter;
    /**
     * Created only when the current user has no department id; its getResult callback then
     * supplies the id to load.
     */
    private ListenerHolder orgAndDepartListPresenter;
    private OrgDeptPresenter getOrgAndDepartListPresenter;//得到公司下组织子组织信息
    private DeptPresenter getUsersWithCheckInsByDeptIdPresenter;//根据部门id返回部门下面员工和签到情况
    private String orgId;
    /**
     * 0 while the department list is shown and 1 after a member list has loaded; backToIndexPage
     * and handleUsersResult are the only writers.
     */
    public int pageIndex;
    /**
     * Set only by a successful department load; init returns early while it is true, so a repeat
     * init neither reloads nor adds a second item decoration.
     */
    private boolean isLoaded;
    /**
     * Labels shown in lineBreakLayout: init adds "全部", each member load adds one department name,
     * and backToIndexPage resets the list to a single entry.
     */
    private List<String> topLables = new ArrayList<>();
    private OrgMemberAdapter userSignInfoAdapter;//签到用户信息
    /**
     * Text view inside emptyLayout; its message is rewritten for each empty case.
     */
    private TextView noContent;
    /**
     * True only for the login type "Executive"; it controls whether the top row for the user's own
     * department is shown.
     */
    private boolean isExecutive;
    private SignInStatisticFragment signInStatisticFragment;
    /**
     * One empty view shared by both adapters, inflated once in init.
     */
    private View emptyLayout;

    @BindView(R.id.lineBreakLayout)
    LineBreakLayout lineBreakLayout;
    @BindView(R.id.rcy_dept_list)
    RecyclerView rcyDeptList;
    @BindView(R.id.tv_name)
    TextView tvName;//上部门名字
    @BindView(R.id.item_root)
    FrameLayout itemRoot;//顶部部门
    @BindView(R.id.num)
    TextView num;

    /**
     * 创建或生成presenter
     */
    private void createPresenter() {
        // Created once and reused for every department load. Both callers call this before
        // getUserWithCheckInByDeptId, which would otherwise hit a null presenter.
        if (getUsersWithCheckInsByDeptIdPresenter == null) {
            getUsersWithCheckInsByDeptIdPresenter = new DeptPresenter(getActivity());
            getUsersWithCheckInsByDeptIdPresenter.setListener(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object data) {
                    handleUsersResult((OrgAndDeptBean) data);
                }

                @Override
                public void onFailed(boolean isServer, String errMsg) {
                    RxToast.normal(errMsg);
                }

                public void handleUsersResult(OrgAndDeptBean orgAndDeptBean) {
                    List<OrgAndDeptBean.ResultBean> list = orgAndDeptBean.result;
                    //加下lable
                    String deptName = getUsersWithCheckInsByDeptIdPresenter.getDeptName();
                    topLables.add(deptName);
                    lineBreakLayout.setLables(topLables, true);
                    // The first load creates the adapter and routes member taps to this fragment.
                    // Later loads reattach the same adapter, because the list may be showing
                    // deptAdapter, and then swap in the new data.
                    if (userSignInfoAdapter == null) {
                        userSignInfoAdapter = new OrgMemberAdapter(R.layout.user_sign_in_item, list);
                        userSignInfoAdapter.setOnItemClickListener(StaffSignInListFragment.this);
                        rcyDeptList.setAdapter(userSignInfoAdapter);
                    } else {
                        rcyDeptList.setAdapter(userSignInfoAdapter);
                        userSignInfoAdapter.setNewData(list);
                    }
                    if (list == null || list.isEmpty()) {
                        // emptyLayout may still sit inside deptAdapter, and an Android view can
                        // have only one parent, so it is detached before being handed to this
                        // adapter.
                        if (emptyLayout.getParent() instanceof ViewGroup) {
                            ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
                        }
                        userSignInfoAdapter.setEmptyView(emptyLayout);
                        noContent.setText("暂无部门人员");
                    }
                    // Marks the member list as the one on screen.
                    pageIndex = 1;
                }
            });

        }
    }

    /**
     * 得到部门员工信息和签到记录
     */
    private void getUserWithCheckInByDeptId(String deptId, String orgName) {
        // The id and name must be set before load, because the success handler reads the name
        // back.
        getUsersWithCheckInsByDeptIdPresenter.setDeptId(deptId);
        getUsersWithCheckInsByDeptIdPresenter.setDeptName(orgName);
        getUsersWithCheckInsByDeptIdPresenter.load();
    }

    /**
     * 跳转到统计部门签到情况
     */
    private void intoStatisticPage(OrgAndDeptBean.ResultBean resultBean) {
        // A single statistics fragment is reused, and its arguments are replaced with the tapped
        // member's id on each entry.
        if (signInStatisticFragment == null) {
            signInStatisticFragment = new SignInStatisticFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("argument_one", resultBean.id);
        signInStatisticFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, signInStatisticFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack so Back returns to this list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Returns to the department view: the labels shrink to the given name, the top row follows
     * isExecutive again, and deptAdapter is reattached with its existing data.
     */
    public void backToIndexPage(String deptName) {
        topLables.clear();
        topLables.add(deptName);
        lineBreakLayout.setLables(topLables, true);
        itemRoot.setVisibility(isExecutive ? View.VISIBLE : View.GONE);
        rcyDeptList.setAdapter(deptAdapter);
        pageIndex = 0;
    }


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_staff_sign_in_list;
    }

    @Override
    protected void getBundle() {
        // The fragment must be created with arguments holding the organisation id under
        // "argument_one".
        Bundle bundle = getArguments();
        orgId = bundle.getString("argument_one");
    }

    @OnClick(R.id.common_search_layout)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), SearchUserSignInActivity.class);
        // The search screen receives the organisation id under the key "arguments_one".
        intent.putExtra("arguments_one", orgId);
        startActivity(intent);

    }

    @Override
    protected void init() {
        if (isLoaded) {
            return;
        }
        tvName.setText("本级部门");
        num.setVisibility(View.GONE);
        //空布局
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout2, null);
        noContent = (TextView) emptyLayout.findViewById(R.id.no_content);
        UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // The comparison is exact and case-sensitive, so any other login type hides the
        // own-department row.
        isExecutive = "Executive".equals(currentUserInfo.getLoginUserType());
        itemRoot.setVisibility(isExecutive ? View.VISIBLE : View.GONE);
        rcyDeptList.setLayoutManager(new LinearLayoutManager(getActivity()));
        MarginItemDecoration marginItemDecoration = new MarginItemDecoration(getResources().getDimensionPixelSize(R.dimen.m1dp));//分割线
        marginItemDecoration.setBottom(true);
        rcyDeptList.addItemDecoration(marginItemDecoration);
        deptAdapter = new OrgAndDeptAdapter(R.layout.label_select_level_one_item, true);
        deptAdapter.setOnItemChildClickListener(this);
        rcyDeptList.setAdapter(deptAdapter);
        // First label in the label bar, shown before any department is opened.
        topLables.add("全部");
        lineBreakLayout.setLables(topLables, true);
        lineBreakLayout.setListener(this);
        //得到部门信息
        if (getOrgAndDepartListPresenter == null) {
            getOrgAndDepartListPresenter = new OrgDeptPresenter(getActivity());
            getOrgAndDepartListPresenter.setListener(this);
        }
        getOrgAndDepartListPresenter.setOrgId(orgId);
        getOrgAndDepartListPresenter.load();
    }

    @Override
    public void onTableItemClickListener(String lable, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because deptAdapter is the only adapter that registers this fragment for
        // child clicks.
        OrgAndDeptAdapter clickedAdapter = (OrgAndDeptAdapter) adapter;
        switch (view.getId()) {
            case R.id.right_lay:
                //固定下一层
                createPresenter();
                // For example, tapping right_lay on the third row (position 2) loads that row's
                // department by its id and labels it with its orgName.
                OrgAndDeptBean.ResultBean resultBean = clickedAdapter.getItem(position);
                getUserWithCheckInByDeptId(resultBean.id, resultBean.orgName);
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast holds because only the member adapter registers this fragment for item clicks.
        OrgMemberAdapter userSignInfoAdapter = (OrgMemberAdapter) adapter;
        OrgAndDeptBean.ResultBean member = userSignInfoAdapter.getItem(position);
        intoStatisticPage(member);
    }


    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(OrgAndDeptBean data) {
        List<OrgAndDeptBean.ResultBean> resultBeanList = data.result;
        // A null or empty result shows the shared empty view with "暂无组织部门"; otherwise the list
        // replaces the adapter's data.
        if (resultBeanList == null || resultBeanList.isEmpty()) {
            deptAdapter.setEmptyView(emptyLayout);
            noContent.setText("暂无组织部门");
        } else {
            deptAdapter.setNewData(resultBeanList);
        }
        // Set only here, so after a failed load the next init requests the list again.
        isLoaded = true;
    }

    @Override
    public void onFailed(boolean isServer, String errMsg) {
        RxToast.normal(errMsg);
    }

    @OnClick(R.id.right_lay)
    public void onViewNextClicked() {
        createPresenter();
        UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // Loads the user's own department directly, labelled "本级部门", when the stored department id
        // is non-empty; otherwise it prepares ListenerHolder, whose getResult callback feeds the
        // department id back.
        String deptId = currentUserInfo.getDeptId();
        if (TextUtils.isEmpty(deptId)) {
            if (orgAndDepartListPresenter == null) {
                orgAndDepartListPresenter = new ListenerHolder(getActivity());
                orgAndDepartListPresenter.setListener(this);
            }
        } else {
            getUserWithCheckInByDeptId(deptId, "本级部门");
        }
    }

    @Override
    public void getResult(InstitutionCommonBean institutionCommonBean) {
        // A null result is ignored; a result whose isSign is false shows its msg; a signed result
        // loads the first entry's department, and an empty list does nothing.
        if (institutionCommonBean != null) {
            if (!institutionCommonBean.isSign()) {
                RxToast.info(getActivity(), institutionCommonBean.msg).show();
            } else {
                List<InstitutionCommonBean.DataBean> data = institutionCommonBean.getData();
                if (!data.isEmpty()) {
                    String departmentId = data.get(0).getDepartmentId();
                    getUserWithCheckInByDeptId(departmentId, "本级部门");
                }
            }
        }
    }

}
