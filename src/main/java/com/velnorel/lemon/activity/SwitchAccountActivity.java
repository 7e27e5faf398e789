/*
 * Shows the accounts saved under the preference key "account", marks the one whose user id matches
 * the current UserInfoBean, and lets the user either log in as another account or delete saved
 * ones. A tap in normal mode applies that account's stored domain settings to AppConfig, calls
 * ApiClient.initServices, and runs LoginPresenter3 with the saved login name and plain password.
 * On success, handleLoginResult drops local tables and stores the session id. It then either hands
 * several roles to SelectRoleActivity or saves the single role and starts MainActivity. The
 * header's right button flips selectMode, where taps toggle checkboxes and the delete button
 * writes the remaining list back. userList is reloaded on every onResume, which also creates the
 * adapter the first time.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.UserInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.UserInfoAdapter;
import com.velnorel.lemon.bean.ContactOldBean;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.init.ApiClient;
import com.velnorel.lemon.presenter.LoginPresenter3;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxDeviceTool;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.pickerimage.utils.HashUtils;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastHelper;

@ContentView(R.layout.activity_switch_account)
public class SwitchAccountActivity extends BaseActivity implements View
        .OnClickListener {

    @ViewInject(R.id.account_list)
    ListView accountList;
    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;
    @ViewInject(R.id.check_btn)
    CheckBox checkBtn;
    @ViewInject(R.id.tv_select_all)
    TextView selectAllText;
    @ViewInject(R.id.tv_delete)
    TextView deleteText;
    @ViewInject(R.id.fl_loading)
    View loadingView;

    @ViewInject(R.id.back)
    private ImageView backButton;
    @ViewInject(R.id.switch_account)
    private View switchAccountButton;

    @ViewInject(R.id.select_layout)
    private View selectLayout;

    private DbUtils dbUtils;
    /**
     * Accounts behind the list, replaced on each onResume and passed to the adapter; the item
     * click indexes it by position and the delete branch writes it back under "account".
     */
    private List<UserInfoBean> userList;
    private UserInfoAdapter adapter;
    //是否处于选择状态
    private boolean selectMode;
    private LoginPresenter3 loginPresenter;
    /**
     * Holds the password of the login in flight, because the presenter's callback is built once
     * and reads this field when onSuccess fires.
     */
    private String loginPassword;
    private String logTag = getClass().getSimpleName();

    private void setListeners() {
        backButton.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        accountList.setOnItemClickListener((adapterView, view, position, l) -> {
            // The clicked position is used directly as an index into userList, so the adapter must
            // show userList in the same order.
            UserInfoBean userInfoBean = userList.get(position);
            if (!selectMode) {
                // Without a connection only a toast is shown and the selection marks stay
                // unchanged.
                if (!CommonUtils.isNetworkConnected()) {
                    ToastHelper.show(SwitchAccountActivity.this, "请检查网络");
                } else {
                    String userId = userInfoBean.getUserId();
                    // Every account sharing the tapped user id gets isSelect and all others lose
                    // it; in select mode that flag also keeps the account from being checked for
                    // deletion.
                    for (UserInfoBean account : userList) {
                        if (account.getUserId().equals(userId)) {
                            account.isSelect = true;
                        } else {
                            account.isSelect = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Domain settings are looked up by user id; when found, AppConfig's domain and
                    // URLs are replaced before ApiClient.initServices is called, and when null the
                    // current configuration is kept.
                    DomainShortBean domainInfo = PreferenceStore.getInstance()
                            .getDomainInfo(userInfoBean.getUserId());
                    if (domainInfo != null) {
                        AppConfig.setDomainName(domainInfo.getDomainName());
                        AppConfig.setBaseUrl(domainInfo.getBaseUrl());
                        AppConfig.setAppBaseUrl(domainInfo.getAppBaseUrl());
                        ApiClient.initServices();
                    }
                    //使用账号和密码登录
                    startAccountLogin(userInfoBean.getLoginName(), userInfoBean.uncryptedPsd);
                }
            } else {
                if (userInfoBean.isSelect) {//当前账号不允许选择
                    return;
                } else {
                    // Only non-current accounts reach here; the checked flag flips, so an
                    // unchecked account becomes checked and the reverse.
                    userInfoBean.setChecked(!userInfoBean.isChecked());
                    adapter.notifyDataSetChanged();
                }
                // Example: accounts A (current), B checked, C unchecked: A is skipped, C sets
                // hasUnchecked, the label shows select_all and the select-all box is cleared; with
                // C checked too the loop finds nothing, showing deselect_all and ticking the box.
                boolean hasUnchecked = false;    //是否存在未选中的账号
                //遍历适配器中的账号，当前账号除外
                for (UserInfoBean account : adapter.getUsers()) {
                    if (account.isSelect) {
                        continue;
                    }
                    if (!account.isChecked()) {        //只要存在一个未选中的账号，
                        hasUnchecked = true;
                        Log.e(logTag, "initData: " + account.getUserName() + account.isChecked());
                        break;                    //后面的不再遍历，直接跳出循环
                    }

                }
                selectAllText.setText(hasUnchecked ? R.string.select_all : R.string.deselect_all);
                checkBtn.setChecked(!hasUnchecked);                    //全部选中时勾选全选框
            }
        });
    }

    /**
     * Persists the account through CommonUtils.saveUserInfo, calls AppManager's finishAll, and
     * only then starts MainActivity.
     */
    private void enterMain(UserInfoBean userInfoBean) {
        CommonUtils.saveUserInfo(userInfoBean);
        com.galtalin.baselib.AppManager.getInstance().finishAll();
        startActivity(new Intent(SwitchAccountActivity.this, MainActivity.class));
    }

    /**
     * save user account and config
     *
     * @param user             userinfo
     * @param uncryptedPassword user password
     */
    private void saveAccount(UserInfoBean user, String uncryptedPassword) {
        // The plain password is kept in uncryptedPsd, which a later tap on this account passes
        // back to startAccountLogin, while the password field receives its hash.
        user.uncryptedPsd = uncryptedPassword;
        user.setPassword(HashUtils.hash(uncryptedPassword));
        PreferenceStore.getInstance().setCurrentUserInfo(user);
        //保存用户信息
        CommonUtils.saveDomainInfo(user);
        //im
        ChatLoginHelper.login(user.getImUserId(), user.getUserName(), new ChatLoginHelper
                .LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
        PushRegistrar.uploadRegistrationId(SwitchAccountActivity.this, user.getImUserId(user
                .getUserId
                        ()));

        enterMain(user);
    }

    private void startAccountLogin(String username, String password) {
        // Created once and reused; later calls only update the credentials and phone id before
        // start.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter3();
            loginPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    loadingView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object result) {
                    loadingView.setVisibility(View.GONE);
                    handleLoginResult((UserLoginBean) result, loginPassword);
                }

                @Override
                public void onFailed(boolean showMessage, String msg) {
                    // Any failure hides the loader and opens PersonalLoginActivity for manual
                    // login; the message toast appears only when showMessage is true.
                    loadingView.setVisibility(View.GONE);
                    startActivity(new Intent(SwitchAccountActivity.this, PersonalLoginActivity
                            .class));
                    if (showMessage) {
                        com.vondear.rxtool.view.RxToast.normal(msg);
                    }
                }
            });
        }
        // Must be set before start so the shared onSuccess callback hands this password to
        // handleLoginResult.
        loginPassword = password;
        loginPresenter.setPassword(password);
        loginPresenter.setUsername(username);
        // The Android ID is sent only when non-empty; otherwise setPhoneId is skipped, leaving any
        // value from an earlier call.
        String phoneId = RxDeviceTool.getAndroidId(this);
        if (!TextUtils.isEmpty(phoneId)) {
            loginPresenter.setPhoneId(phoneId);
        }
        loginPresenter.start();
    }

    /**
     * 登陆成功后处理用户信息，多个角色进行角色选择
     *
     * @param userLoginBean
     * @param uncryptedPassword
     */
    private void handleLoginResult(UserLoginBean userLoginBean, String uncryptedPassword) {
        //清除缓存
        clearLocalData();
        // Runs after clearLocalData has dropped the account and contact tables, so none of their
        // rows survive into the new login.
        PreferenceStore.getInstance().setLoginHead(false);
        UserLoginBean.UserResultBean user = userLoginBean.result;
        // The session id is stored before roles are handled, so it is set even when several roles
        // are sent on for selection.
        PreferenceStore.getInstance().setSessionId(user.sessionId);
        List<UserLoginBean.UserResultBean.UserTypeBean> userTypes = user
                .userType;
        // With a null or empty role list, or a null first role, nothing more happens and the user
        // stays on this screen with the loader hidden.
        if (userTypes != null && !userTypes.isEmpty()) {
            UserLoginBean.UserResultBean.UserTypeBean userDefault = userTypes.get(0);
            if (userDefault != null) {
                // Several roles: each becomes a UserInfoBean carrying the same plain and hashed
                // password, and the list goes to SelectRoleActivity under "arguments_one" without
                // saving any of them here.
                if (userTypes.size() > 1) {
                    List<UserInfoBean> userInfos = new LinkedList<>();
                    for (UserLoginBean.UserResultBean.UserTypeBean item : userTypes) {
                        UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean
                                (user, item);
                        userInfoBean.uncryptedPsd = uncryptedPassword;
                        userInfoBean.setPassword(HashUtils.hash(uncryptedPassword));
                        userInfos.add(userInfoBean);
                    }
                    Intent intent = new Intent(this,
                            SelectRoleActivity.class);
                    intent.putExtra("arguments_one", (Serializable) userInfos);
                    startActivity(intent);
                } else {
                    // One role: it is saved directly, which also runs the IM login and opens
                    // MainActivity.
                    UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean
                            (user, userDefault);
                    saveAccount(userInfoBean, uncryptedPassword);
                }
            }
        }
    }

    /**
     * Drops the UserInfoBean and ContactOldBean tables; a DbException is only printed, and login
     * handling continues either way.
     */
    private void clearLocalData() {
        DbUtils db = DbHelper.getDb();
        try {
            db.dropTable(UserInfoBean.class);
            db.dropTable(ContactOldBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isSelect only on accounts whose user id equals the current UserInfoBean's id; that id
     * must be non-null, because equals is called on it.
     */
    private void updateSelectState() {
        for (UserInfoBean bean : userList) {
            String userId = UserInfoBean.getInstance(this).getUserId();
            bean.isSelect = userId.equals(bean.getUserId());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.current_account:
                finish();
                break;
            case R.id.switch_account:
                Intent intent = new Intent(this, PersonalLoginActivity.class);
                intent.putExtra("fromType", 1);
                startActivity(intent);
                break;
            // Flips the select-all box, then copies its new state to every account except the
            // current one; the label then names the action the next tap will take.
            case R.id.tv_select_all:
            case R.id.select_layout:
                checkBtn.setChecked(!checkBtn.isChecked());
                for (UserInfoBean account : userList) {
                    if (account.isSelect) {
                        continue;
                    }
                    account.setChecked(checkBtn.isChecked());
                    adapter.notifyDataSetChanged();
                }
                selectAllText.setText(checkBtn.isChecked() ? R.string.deselect_all : R
                        .string.select_all);
                break;
            case R.id.tv_delete:
                // Removes every checked account, persists what is left under "account" and leaves
                // select mode; when none were checked the list is still rewritten and the mode
                // reset, and a toast asks the user to pick accounts.
                boolean hasAccount = false;
                Iterator<UserInfoBean> iterator = userList.iterator();
                while (iterator.hasNext()) {
                    UserInfoBean next = iterator.next();
                    if (next.isChecked()) {
                        iterator.remove();
                        hasAccount = true;
                    }
                }
                PreferenceStore.getInstance().putList("account",
                        userList);
                selectMode = false;
                adapter.setShowCheck(selectMode);
                adapter.notifyDataSetChanged();
                selectLayout.setVisibility(View.GONE);
                headerView.setText(R.id.header_right_txt_btn, R.string.select);
                checkBtn.setChecked(false);
                if (!hasAccount) {
                    com.vondear.rxtool.view.RxToast.info(this, "请选择需要删除的账号").show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setListeners and the header setup, since both use the injected view
        // fields.
        ViewUtils.inject(this);
        dbUtils = DbHelper.getDb();
        setListeners();
        headerView.setText(R.id.header_title, R.string.switch_account)
                .setText(R.id.header_right_txt_btn, R.string.select)
                .setVisible(R.id.header_right_txt_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_left_btn, view -> finish())
                .setOnClickListener(R.id.header_right_txt_btn, view -> {
                    selectMode = !selectMode;
                    headerView.setText(R.id.header_right_txt_btn, selectMode ? R.string.cancel :
                            R.string.select);
                    selectLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                    // The adapter is created in onResume, so it can still be null here.
                    if (adapter != null) {
                        adapter.setShowCheck(selectMode);
                        adapter.notifyDataSetChanged();
                    }
                    // Leaving select mode clears every checked flag and resets the select-all box
                    // and label, so the next entry starts with nothing checked.
                    if (!selectMode) {
                        for (UserInfoBean bean :
                                userList) {
                            bean.setChecked(false);
                        }
                        checkBtn.setChecked(false);
                        selectAllText.setText(R.string.select_all);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, then the current account is marked before display.
        userList = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        updateSelectState();
        // The first resume builds the adapter with the current selectMode; later resumes hand the
        // new list to refreshUsers.
        if (adapter != null) {
            adapter.refreshUsers(userList);
        } else {
            adapter = new UserInfoAdapter(this, userList, selectMode);
            accountList.setAdapter(adapter);
        }
    }
}
