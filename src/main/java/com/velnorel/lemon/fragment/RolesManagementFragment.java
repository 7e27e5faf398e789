/*
 * Lists the signed-in user's roles, lets the user switch to another role, and opens a screen for
 * adding a role. On resume a LoginTypePresenter loads the role list for the stored role id, and
 * its onStartLoad, onSuccess and onFailed callbacks drive the loading overlay and fill a
 * StudentListAdapter with the current role marked. Tapping a row moves the selection, reloads the
 * list with the new id, and calls refreshRoleInfo, which rewrites the stored user record, logs
 * back into chat, may switch the server domain and launches MainActivity. onResume and onSuccess
 * both read roleId from currentUserInfo, so it must be set before they run.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.adapter.StudentListAdapter;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginTypePresenter;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastUtils;

/**
 * 类说明: 角色管理
 */


public class RolesManagementFragment extends FragmentBase implements StudentListAdapter.OnItemActionListener, LoadCallback<UserLoginBean> {
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.lv_roles_list)
    ListView lvRolesList;
    /**
     * Overlay shown when a load starts or a role switch begins, and hidden when a load succeeds or
     * fails.
     */
    @BindView(R.id.fl_loading)
    View loadingView;
    private StudentListAdapter rolesAdapter;
    /**
     * Passed to AddNewRoleFragment as its serializable "arguments_one" argument when the add
     * button is tapped.
     */
    private List<CheckVertifyCodeResponse.DataBean> currentUserRolesList = new ArrayList<>();
    private LoginTypePresenter presenter;
    private UserInfoBean currentUserInfo;
    /**
     * Index of the row now marked selected, so a later tap can clear that row's flag; it stays 0
     * when no row matches the stored role.
     */
    private int lastSelectedPostion;
    private String TAG = getClass().getSimpleName();


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_roles_management;
    }

    @Override
    protected void init() {
        headerView.setText(R.id.header_title,"角色管理")
                .setOnClickListener(R.id.header_left_btn, (v ->getActivity().finish()));
        //获取当前角色信息
        currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also closes the activity that hosts it.
        getActivity().finish();
    }

    @Override
    public void onFailed(boolean isMeetError, String errorMsg) {
        hideLoading();
        // When isMeetError is false the failure only hides the overlay, with no message.
        if(isMeetError)
            RxToast.normal(errorMsg);
    }

    @Override
    public void onItemClickListener(int position) {
        // Moves the selection. For example, with lastSelectedPostion 0, a tap on row 2 sets row 2
        // true and row 0 false, and lastSelectedPostion becomes 2. Tapping the row that is already
        // selected leaves it selected.
        UserLoginBean.UserResultBean.UserTypeBean userType = rolesAdapter.list.get(position);
        userType.isSelected = true;
        if(lastSelectedPostion != position){
            rolesAdapter.list.get(lastSelectedPostion).isSelected = false;
        }
        lastSelectedPostion = position;
        rolesAdapter.bindData(rolesAdapter.list);
        // Reloads the list under the newly chosen role id while refreshRoleInfo persists that
        // choice.
        presenter.setTypeId(userType.id);
        presenter.start();
        refreshRoleInfo(userType);
    }

    @Override
    public void onRemoveItemClicked(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created on the first resume and reused afterwards, with this fragment
        // as its callback listener.
        if(presenter == null){
            presenter = new LoginTypePresenter(getActivity());
            presenter.setListener(this);
        }
        // Every resume reloads the list for the role that is stored now.
        presenter.setTypeId(currentUserInfo.roleId);
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        showLoading();
    }

    @Override
    public void onSuccess(UserLoginBean userLoginBean) {
        hideLoading();
        UserLoginBean.UserResultBean result = userLoginBean.result;
        // A missing result leaves the list unchanged, and the overlay is already hidden.
        if (result == null) {
            return;
        }
        List<UserLoginBean.UserResultBean.UserTypeBean> userType = result.userType;
        if(userType != null){
            //回显所选的角色信息
            for (int i = 0; i < userType.size(); i++) {
                UserLoginBean.UserResultBean.UserTypeBean userTypeBean = userType.get(i);
                if(TextUtils.equals(currentUserInfo.roleId, userTypeBean.id)){
                    userTypeBean.isSelected = true;
                    lastSelectedPostion = i;
                    break;
                }
            }
        }
        // The adapter is created on the first successful load and rebound with new data on later
        // loads.
        if(rolesAdapter == null){
            rolesAdapter = new StudentListAdapter(getActivity(), userType);
            lvRolesList.setAdapter(rolesAdapter);
            rolesAdapter.setItemClickListener(this);
        }else{
            rolesAdapter.bindData(userType);
        }
    }


    @OnClick(R.id.add_new_role)
    public void onViewClicked() {
        // The button does nothing until the first list has loaded.
        if(rolesAdapter == null)
            return;
        List<UserLoginBean.UserResultBean.UserTypeBean> userTypes = rolesAdapter.getData();
        //监护人不可有其他角色信息
        for (UserLoginBean.UserResultBean.UserTypeBean userType : userTypes) {
            if(TextUtils.equals("Guardian",userType.roleCode)){
                ToastUtils.showToast(getActivity(),"无可加角色");
                return;
            }
            
        }
        if (rolesAdapter != null) {
            // Replaces the container with AddNewRoleFragment and adds the change to the back
            // stack, so Back returns to this list.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            AddNewRoleFragment fragmeng = new AddNewRoleFragment();
            Bundle bundle = new Bundle();
            Serializable data = (Serializable) currentUserRolesList;
            bundle.putSerializable("arguments_one", data);
            fragmeng.setArguments(bundle);
            transaction.replace(R.id.container, fragmeng);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * 刷新当前的角色信息
     */
    private void refreshRoleInfo(UserLoginBean.UserResultBean.UserTypeBean userTypeBean) {
        // Copies the chosen role's id, name and code into the user record and saves it through
        // both PreferenceStore and CommonUtils.
        showLoading();
        currentUserInfo.roleId = userTypeBean.id;
        currentUserInfo.roleName = userTypeBean.roleName;
        currentUserInfo.setLoginUserType(userTypeBean.roleCode);

        PreferenceStore.getInstance().setCurrentUserInfo(currentUserInfo);

        CommonUtils.saveUserInfo(currentUserInfo);

        // Logs out of the chat client, uploads the push registration for the user's IM id, and
        // logs back in with the updated user info.
        JMessageClient.logout();
        PushRegistrar.uploadRegistrationId(getActivity(),currentUserInfo.getImUserId(currentUserInfo.getUserId()));
        ChatLoginHelper.login(currentUserInfo.getImUserId(),currentUserInfo.getUserName(),null);

        //刷新域名
        if (!TextUtils.isEmpty(currentUserInfo.getUserId())) {
            String cacheDomainName = AppConfig.getDomainName();
            DomainShortBean domainInfo = PreferenceStore.getInstance()
                    .getDomainInfo(currentUserInfo.getUserId());
            if (domainInfo != null && (TextUtils.isEmpty(cacheDomainName)
                    || !cacheDomainName
                    .equals(domainInfo.getDomainName()))) {
                AppConfig.setDomainName(domainInfo.getDomainName());
                AppConfig.setBaseUrl(domainInfo.getBaseUrl());
                AppConfig.setAppBaseUrl(domainInfo.getAppBaseUrl());
            }

        }

        // Opens MainActivity and posts NotifyRefreshEevent(true) to EventBus subscribers.
        startActivity(new Intent(getActivity(),MainActivity.class));
        EventBus.getDefault().post(new NotifyRefreshEevent(true));

    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

}
