/*
 * Shows a list of roles passed in through its arguments together with a mobile number, and logs in
 * as the chosen role. init preselects the first role and sets up a TypeLoginPresenter with the
 * mobile number and that role's type; row taps change the type, and the next button sends the
 * login request. getResult stores the returned account, logs into chat, registers for push, saves
 * the current domain to the database, and replaces this screen with MainActivity.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.ShowFragmentActivity;
import com.velnorel.lemon.adapter.RoleAdapter;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.TypeLoginPresenter;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastUtils;

public class SelectedRoleFragment extends FragmentBase implements AdapterView.OnItemClickListener, TypeLoginPresenter.TypeLoginListener {
    /**
     * Index of the highlighted row; it starts at 0 to match the row preselected in init.
     */
    private int lastPosition;
    private CheckVertifyCodeResponse.DataBean dataBean;
    private TypeLoginPresenter selectRoleAndLoginPresenter;
    private List<CheckVertifyCodeResponse.DataBean> roleList;
    private RoleAdapter roleListAdapter;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_selected_role;
    }

    @BindView(R.id.lv_role)
    ListView lvRole;

    @Override
    public void getResult(UserInfoBean result) {
        // A result that arrives after the fragment has detached is ignored.
        if (getActivity() == null) return;
        if (result == null) {
            ToastUtils.showToast(getActivity(), "用户信息获取失败");
            return;
        }
        // An empty user id counts as a failure, and the server's msg is shown when one is present.
        if (TextUtils.isEmpty(result.getUserId())) {
            ToastUtils.showToast(getActivity(), TextUtils.isEmpty(result.msg) ? "用户信息获取失败" : result.msg);
        } else {
            boolean isExist = false;
            // Updates the saved account list under "account": an entry with the same UcId is
            // replaced, otherwise the result is appended. For example, with ucIds [a,b], result b
            // replaces index 1 and result c is appended.
            List<UserInfoBean> list = PreferenceStore.getInstance().getList(
                    "account", UserInfoBean.class);
            result.isSelect = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUcId().equals(result.getUcId())) {
                    list.set(i, result);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                list.add(result);
            }

            PreferenceStore.getInstance().putList(
                    "account", list);

            // The returned account becomes the current user.
            PreferenceStore.getInstance().setCurrentUserInfo(result);

            ChatLoginHelper.login(result.getImUserId(), result.getUserName(), null);
            PushRegistrar.uploadRegistrationId(getActivity(),result.getImUserId(result
                    .getUserId()));

            // A database error while saving the domain is only logged, and login continues.
            try {
                saveDomain(result);
            } catch (DbException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
            // Finishing the activity keeps Back from returning to role selection.
            getActivity().finish();
        }
    }


    @Override
    protected void init() {
        super.init();

        // "arguments_one" holds the mobile number and "arguments_two" holds the serializable role
        // list.
        String mobile = getArguments().getString("arguments_one");
        List<CheckVertifyCodeResponse.DataBean> roleList = (List<CheckVertifyCodeResponse.DataBean>) getArguments().getSerializable("arguments_two");
        // With a missing or empty list the presenter stays null, so the next button does nothing
        // and the list gets no adapter.
        if (roleList != null && roleList.size() != 0) {
            roleList.get(0).isSelected = true;
            selectRoleAndLoginPresenter = new TypeLoginPresenter(getActivity());
            selectRoleAndLoginPresenter.setListener(this);
            selectRoleAndLoginPresenter.setMobile(mobile);
            // Preselecting the first role means pressing next without tapping a row logs in as
            // that role.
            selectRoleAndLoginPresenter.setType(roleList.get(0).type);
            roleListAdapter = new RoleAdapter(getActivity(), roleList);
            lvRole.setAdapter(roleListAdapter);
            lvRole.setOnItemClickListener(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is finished only when it is a ShowFragmentActivity.
        if (getActivity() instanceof ShowFragmentActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Sets the login type to the tapped role and moves the highlight. For example, a tap on
        // row 3 clears row lastPosition, marks row 3 and sets lastPosition to 3.
        List<CheckVertifyCodeResponse.DataBean> list = roleListAdapter.list;
        selectRoleAndLoginPresenter.setType(list.get(position).type);
        list.get(lastPosition).isSelected = false;
        list.get(position).isSelected = true;
        lastPosition = position;
        roleListAdapter.bindData(list);
    }

    @OnClick(R.id.next_step)
    public void onViewClicked() {
        if (selectRoleAndLoginPresenter == null) return;
        selectRoleAndLoginPresenter.requestTypeLogin();
    }

    /**
     * Records the current AppConfig domain and base URLs against the user id; saveOrUpdate inserts
     * or updates the row, and an empty user id skips the save.
     */
    private void saveDomain(UserInfoBean userInfo) throws DbException {
        if (!TextUtils.isEmpty(userInfo.getUserId())) {

            DomainShortBean domainShortBean = new DomainShortBean(
                    userInfo.getUserId(), AppConfig.getDomainName(),
                    AppConfig.getBaseUrl(), AppConfig.getAppBaseUrl());
            DbHelper.getDb().saveOrUpdate(domainShortBean);
        }
    }
}
