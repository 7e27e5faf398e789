/*
 * Lets a user with several roles pick one before entering the app. The role list arrives as a
 * serialized UserInfoBean list in the intent, and the first entry starts selected. Tapping a row
 * moves the selection mark and asks LoginTypePresenter to load for that role id. The next-step
 * button saves the chosen user as the current user, closes the activities AppManager tracks, and
 * opens MainActivity.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.UserRoleAdapter;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginTypePresenter;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.AppManager;

import java.util.List;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;

/**
 * 选择登录角色
 */
@ContentView(R.layout.fragment_selected_role)
public class SelectRoleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.next_step)
    TextView nextStepButton;
    @ViewInject(R.id.lv_role)
    ListView roleListView;

    private int selectedPosition;
    private String simpleName = this.getClass().getSimpleName();
    private UserRoleAdapter roleAdapter;
    private UserInfoBean selectedUser;
    private LoginTypePresenter rolePresenter;

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout named by @ContentView and fills the @ViewInject fields; they are null
        // before this call.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        List<UserInfoBean> userInfoBeanList = (List<UserInfoBean>) intent.getSerializableExtra("arguments_one");
        if (userInfoBeanList != null && !userInfoBeanList.isEmpty()) {
            selectedUser = userInfoBeanList.get(0);
            // Preselecting index 0 matches selectedPosition's default of 0, so the first
            // onItemClick clears the right row.
            selectedUser.isSelect = true;
        }
        // The adapter is built even when the extra is missing or empty; then no role is selected
        // and no load starts.
        roleAdapter = new UserRoleAdapter(this, userInfoBeanList);
        roleListView.setAdapter(roleAdapter);
        roleListView.setOnItemClickListener(this);
        nextStepButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) roleListView.setNestedScrollingEnabled(false);

        if (rolePresenter == null) {
            rolePresenter = new LoginTypePresenter(this);
            // The callback only passes a success object to an empty handler, so load results
            // change nothing on this screen.
            rolePresenter.setCallback(new LoadCallback() {
                public void onLoginInfoLoaded(UserLoginBean loginBean) {

                }

                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object object) {
                    onLoginInfoLoaded((UserLoginBean) object);
                }

                @Override
                public void onFailed(boolean unAuthorize, String message) {

                }
            });
        }
        if (selectedUser != null) {
            rolePresenter.setTypeId(selectedUser.roleId);
            rolePresenter.load();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedUser = roleAdapter.list.get(position);
        // Clears the previous row's mark before setting the new one. Tapping the row that is
        // already selected clears it and then sets it again, so it stays selected.
        roleAdapter.list.get(selectedPosition).isSelect = false;
        selectedUser.isSelect = true;
        selectedPosition = position;
        roleAdapter.bindData(roleAdapter.list);
        rolePresenter.setTypeId(selectedUser.roleId);
        rolePresenter.load();
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until a role is selected, which is only the case when the list was
        // empty.
        if (selectedUser != null) {
            CommonUtils.saveUserInfo(selectedUser);
            PreferenceStore.getInstance().setCurrentUserInfo(selectedUser);
            // The user is saved and made current before the activity stack is cleared and
            // MainActivity is started.
            AppManager.getInstance().finishAllActivities();
            CommonUtils.saveDomainInfo(selectedUser);
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
