/*
 * Lets a signed-in user add a further role (education institution staff, teacher or guardian)
 * through a form chosen from the role type passed in the intent. init reads that role data, fills
 * its mobile from the stored current user and builds the form. The complete button, the keyboard's
 * next action and keyboard show/hide changes all lead into register or registerByCode. Staff and
 * teacher roles check a registration code through RegisterCodeCheckPresenter and then submit
 * through RegisterPresenter. The guardian role logs in with a student's account and shows a
 * StudentInfoDialog, whose confirm opens RecordParentsInfoActivity; the stopped flag keeps
 * keyboard events from triggering checks while the screen is not visible.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.PhoneRegisterResponse;
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.presenter.RegisterCodeCheckPresenter;
import com.velnorel.lemon.presenter.RegisterPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.widget.StudentInfoDialog;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;

public class CommitNewRoleActivity extends jiguang.chat.activity.BaseActivity
        implements StudentInfoDialog.OnItemClickListener, jiguang.chat.activity.BaseActivity.KeyboardListener {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.complete)
    TextView next_step;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.error_tip)
    TextView errorTip;

    //输入框
    private EditText accountEdit;
    private EditText passwordEdit;

    private StudentInfoDialog studentInfoDialog;

    /**
     * Role data from the intent; register, registerByCode and confirm all read its type or mobile,
     * so it must be set before any of them runs.
     */
    private CheckVertifyCodeResponse.DataBean dataBean;

    //老生注册相关
    private LoginPresenter studentPresenter;

    //教师机构相关
    private RegisterCodeCheckPresenter phoneRegisterPresenter;
    private EditText unlockKeyEdit;

    /**
     * True between onStop and the next onStart; onKeyboardChanged returns early while it is set.
     */
    private boolean stopped;

    /**
     * Student record returned by the guardian login; it is set in the login callback before the
     * dialog is shown, then completed and forwarded by confirm.
     */
    private FriendsBean friendsBean;


    @Override
    protected int generateContentLayoutId() {
        return R.layout.fragment_commit_new_role;
    }

    /**
     * Puts the title and tip text on screen and adds the role's form inside the container frame.
     */
    private void showRoleView(View formView, String title, String tip) {
        tvTitle.setText(title);
        tips.setText(tip);
        container.addView(formView);
    }

    /**
     * 不同角色表单设置
     *
     * @param data 角色信息
     */
    private void setupRoleForm(CheckVertifyCodeResponse.DataBean data) {
        // Inflated once for the guardian case; the staff and teacher cases inflate a fresh copy of
        // the same layout and use that one instead.
        View formView = getLayoutInflater().inflate(R.layout.input_account_psd, null);
        TextView.OnEditorActionListener listener;

        next_step.setText("完成");

        // Shared by every input in the form: only the IME next action submits, with confirm true,
        // but returning true consumes every editor action.
        listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    register(data.type, true);
                }
                return true;
            }
        };

        // A null type is mapped to an empty string, so the switch matches no case and no form is
        // added.
        switch (data.type == null ? "" : data.type) {
            case "Executive":
                formView = getLayoutInflater().inflate(R.layout.input_account_psd, null);
                showRoleView(formView, "添加教育机构人员角色", getResources().getString(R.string.tips2));
                phoneRegisterPresenter = new RegisterCodeCheckPresenter(this);
                unlockKeyEdit = (EditText) formView.findViewById(R.id.tv_unlock_key);
                unlockKeyEdit.setHint(getResources().getString(R.string.unlock_key1));
                // The type set here picks the branch later in registerByCode: 1 (teacher) sends
                // the response's schoolId, while any other value, here 2 for staff, sends its
                // unitId.
                phoneRegisterPresenter.setType(2);
                unlockKeyEdit.setOnEditorActionListener(listener);
                break;
            case "Teacher":
                formView = getLayoutInflater().inflate(R.layout.input_account_psd, null);
                showRoleView(formView, "添加教师角色", getResources().getString(R.string.tips3));
                phoneRegisterPresenter = new RegisterCodeCheckPresenter(this);
                unlockKeyEdit = (EditText) formView.findViewById(R.id.tv_unlock_key);
                unlockKeyEdit.setHint(getResources().getString(R.string.unlock_key));
                phoneRegisterPresenter.setType(1);
                unlockKeyEdit.setOnEditorActionListener(listener);
                break;
            case "Guardian":
                showRoleView(formView, "添加家长角色", getResources().getString(R.string.statement5));
                // The guardian form shows the account and password inputs and hides the code
                // input, so only accountEdit and passwordEdit are set for this role.
                formView.findViewById(R.id.ll_input_psd_account).setVisibility(View.VISIBLE);
                formView.findViewById(R.id.ll_unlock_key).setVisibility(View.GONE);
                accountEdit = (EditText) formView.findViewById(R.id.et_account);
                passwordEdit = (EditText) formView.findViewById(R.id.et_psd);
                studentPresenter = new LoginPresenter(this);
                next_step.setText("下一步");
                accountEdit.setOnEditorActionListener(listener);
                passwordEdit.setOnEditorActionListener(listener);
                break;
        }
    }

    /**
     * @param confirm 用于区分是否点击进入下一页操作
     */
    private void register(String type, boolean confirm) {
        // Dispatches on dataBean's type, not on the type argument; staff and teacher share the
        // code path.
        switch (dataBean.type == null ? "" : dataBean.type) {
            case "Executive":
            case "Teacher":
                registerByCode(dataBean.type, confirm);
                break;
            case "Guardian":
                final String username = accountEdit.getText().toString().trim();
                final String password = passwordEdit.getText().toString().trim();
                Log.e("TAG", "register: " + username);
                // The username is checked before the password, so when both are empty only the
                // account toast appears.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showToast(this, "请输入学生账号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(this, "请输入密码");
                    return;
                }

                studentPresenter.setUsername(username);
                studentPresenter.setPassword(password);
                // confirm is true when it comes from the button or the keyboard's next action, and
                // false when it comes from keyboard changes, in which case the login runs without
                // auto-login.
                studentPresenter.setAutoLogin(confirm);
                studentPresenter.setCallback(new LoadCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((PersonInfoBean) o);
                    }

                    @Override
                    public void onStartLoad() {

                    }

                    // Shows the returned user name in the tip line and keeps the record together
                    // with the typed password. It reuses one dialog instance, rebinding its data
                    // and showing it only if it is not already visible.
                    private void handleResult(PersonInfoBean personInfo) {
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(personInfo.result.userName);
                        friendsBean = personInfo.result;
                        friendsBean.studentPassword = password;
                        if (studentInfoDialog == null) {
                            studentInfoDialog = new StudentInfoDialog(CommitNewRoleActivity.this);
                        }
                        studentInfoDialog.bindData(friendsBean);
                        studentInfoDialog.setOnItemClickListener(CommitNewRoleActivity.this);
                        if (!studentInfoDialog.isShowing()) {
                            studentInfoDialog.show();
                        }
                    }

                    @Override
                    public void onFailed(boolean showToast, String message) {
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(message);
                    }
                });
                studentPresenter.start();
                break;
        }
    }

    /**
     * 注册认证验证码
     *
     * @param confirm 用于区分是否点击进入下一页操作
     */
    private void registerByCode(final String type, final boolean confirm) {
        // An empty code shows a toast and stops before the presenter is touched.
        final String code = unlockKeyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入注册码");
            return;
        }
        phoneRegisterPresenter.setCode(code);
        // The callback keeps its own confirm value, also set as the enabled flag. When false (from keyboard changes)
        // it only previews the school or unit name; when true it submits the registration.
        phoneRegisterPresenter.setEnabled(confirm);
        phoneRegisterPresenter.setCallback(new RegisterCodeCheckPresenter.RegisterCheckCallback() {
            @Override
            public void getResult(PhoneRegisterResponse response) {
                // A null response reports failure only for a confirmed submit; a preview ends
                // silently.
                if (response == null && confirm) {
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText("验证失败");
                    return;
                }
                if (response == null) {
                    return;
                }
                if (!response.sign && confirm) {
                    errorTip.setVisibility(View.VISIBLE);
                    errorTip.setText(getResources().getString(R.string.tips1));
                } else if (!confirm) {
                    // When both names are present, the unit name is written last, so it is the one
                    // shown.
                    if (!TextUtils.isEmpty(response.schoolName)) {
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(response.schoolName);
                    }
                    if (!TextUtils.isEmpty(response.unitName)) {
                        errorTip.setVisibility(View.VISIBLE);
                        errorTip.setText(response.unitName);
                    }
                } else {
                    // Reached only with confirm true and a signed response. Builds the identity
                    // record from the response, the role's mobile and the stored user's
                    // uncryptedPsd, then submits it.
                    errorTip.setVisibility(View.GONE);
                    RegisterIndentifyInfoBean identifyInfoBean = new RegisterIndentifyInfoBean();
                    UserInfoBean data = PreferenceStore.getInstance().getCurrentUserInfo();
                    RegisterPresenter registerPresenter = new RegisterPresenter(CommitNewRoleActivity.this, phoneRegisterPresenter.getType());
                    if (phoneRegisterPresenter.getType() == 1) {
                        identifyInfoBean.schoolId = response.schoolId;
                    } else {
                        identifyInfoBean.unitId = response.unitId;
                    }
                    identifyInfoBean.loginName = dataBean.mobile;
                    identifyInfoBean.mobile = dataBean.mobile;
                    identifyInfoBean.password = data.uncryptedPsd;
                    // Falls back to the user name when no real name is stored.
                    identifyInfoBean.realName = TextUtils.isEmpty(data.realName) ? data.getUserName() : data.realName;
                    identifyInfoBean.schoolName = response.schoolName;
                    identifyInfoBean.regionCode = response.regionCode;
                    registerPresenter.setIdentifyInfo(identifyInfoBean);
                    registerPresenter.submitRegister();
                }
            }
        });
        // Started last, after the code, the enabled flag and the callback have been set on the
        // presenter.
        phoneRegisterPresenter.checkCode();
    }

    @OnClick(R.id.complete)
    public void onCompleteClicked() {
        /**触发下一页按钮*/
        register(dataBean.type, true);
    }

    @Override
    public void onKeyboardChanged(int status) {
        if (stopped) {
            return;
        }
        /**键盘触发下一页，操作完成注册动作*/
        if (passwordEdit != null && !TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            // Only one of these two checks can match a given form, because passwordEdit is set
            // only for guardians and unlockKeyEdit only for staff and teachers. Both run with
            // confirm false, as a preview.
            register(dataBean.type, false);
        }
        if (unlockKeyEdit != null && !TextUtils.isEmpty(unlockKeyEdit.getText().toString().trim())) {
            registerByCode(dataBean.type, false);
        }
    }

    @Override
    protected void init() {
        // The role data arrives as a serializable extra under 'arguments_one'; when it is present,
        // its mobile is replaced with the current user's stored mobile.
        dataBean = (CheckVertifyCodeResponse.DataBean) getIntent().getSerializableExtra("arguments_one");
        if (dataBean != null) {
            dataBean.mobile = PreferenceStore.getInstance().getCurrentUserInfo().getMobile();
        }
        setupRoleForm(dataBean);
        // The keyboard listener is registered after the form is built, so the form fields are in
        // place before onKeyboardChanged reads them.
        setOnKeyBoradChange(this);
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        finish();
    }

    @Override
    public void cancel(View view) {

    }

    @Override
    public void confirm(View view) {
        // Called from the student dialog; it relies on handleResult having set friendsBean and on
        // the guardian form's account and password inputs.
        final String password = passwordEdit.getText().toString().trim();
        errorTip.setVisibility(View.GONE);
        friendsBean.loginName = accountEdit.getText().toString().trim();
        friendsBean.mobile = dataBean == null ? "" : dataBean.mobile;
        // Forwards the student record, the typed password and a true flag to the parent-details
        // screen under 'arguments_one', 'arguments_three' and 'arguments_two'.
        Intent intent = new Intent(this, RecordParentsInfoActivity.class);
        intent.putExtra("arguments_one", friendsBean);
        intent.putExtra("arguments_three", password);
        intent.putExtra("arguments_two", true);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.stopped = true;
    }
}
