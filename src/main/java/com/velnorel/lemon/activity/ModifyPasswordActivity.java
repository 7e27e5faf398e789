/*
 * Lets the signed-in user change the password. onClick reads and trims the three fields, checks
 * them in turn, and calls submitNewPassword only when every check passes. submitNewPassword builds
 * one ChangePasswordPresenter with a callback on first use, passes it the old and new values, and
 * submits. On success the callback stores the new password through saveUserPassword and closes the
 * screen. On failure it shows the presenter's message only when asked to.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.PasswordValidator;
import com.velnorel.lemon.presenter.ChangePasswordPresenter;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.pickerimage.utils.HashUtils;
import jiguang.chat.presenter.LoadCallback;

/**
 * 功  能：修改密码
 */

@ContentView(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.retrievepaw_back)
    private ImageView backView;
    @ViewInject(R.id.old_password)
    private EditText oldPasswordView;
    @ViewInject(R.id.new_password)
    private EditText newPasswordView;
    @ViewInject(R.id.confirm_new_paw)
    private EditText confirmPasswordView;
    @ViewInject(R.id.complete)
    private Button completeButton;
    @ViewInject(R.id.header_view)
    private WhiteHeaderView headerView;

    /**
     * Trimmed input captured on the last click on complete. The success callback reads newPassword
     * again, so it must be set before submit runs.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * Created lazily on the first submit and kept, so later submits reuse the same presenter and
     * callback.
     */
    private ChangePasswordPresenter presenter;

    private void submitNewPassword() {
        if (presenter == null) {
            presenter = new ChangePasswordPresenter(this);
            presenter.setCallback(new LoadCallback<CommonStringRespones>() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(CommonStringRespones data) {
                    showToast("修改成功");
                    // Saves the newPassword field, the value sent by the click that started this
                    // request, before the screen finishes.
                    saveUserPassword(newPassword);
                    finish();
                }

                @Override
                public void onFailed(boolean showToast, String message) {
                    // The presenter decides whether the message is shown; otherwise the failure is
                    // silent on this screen.
                    if (showToast) {
                        RxToast.normal(message);
                    }
                }

            });
        }
        // Both values are set on every call, so a retry after a failure sends the current field
        // contents.
        presenter.setNewPassword(newPassword);
        presenter.setOldPassword(oldPassword);
        presenter.submit();
    }

    private void saveUserPassword(String newPassword) {
        UserInfoBean userInfo = UserInfoBean.getInstance(activity);
        // Stores the hashed form as the password and keeps the plain text in uncryptedPsd. The
        // same object is then written to the preference store and saved through CommonUtils.
        userInfo.setPassword(HashUtils.hash(newPassword));
        userInfo.uncryptedPsd = newPassword;
        PreferenceStore.getInstance().setCurrentUserInfo(userInfo);
        CommonUtils.saveUserInfo(userInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the listeners are attached, because the annotated view fields
        // stay null until then.
        ViewUtils.inject(this);
        backView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        headerView.setText(R.id.header_title, R.string.edit_password)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrievepaw_back:
                onBackPressed();
                break;
            case R.id.complete:
                oldPassword = oldPasswordView.getText().toString().trim();
                newPassword = newPasswordView.getText().toString().trim();
                confirmPassword = confirmPasswordView.getText().toString().trim();
                String msg = "";
                // Checks run in order: old, then new, then confirm. The first empty field shows
                // its own prompt and stops the click.
                if (StringUtils.isEmpty(oldPassword)) {
                    msg = "请输入密码";
                    showToast(msg);
                    return;
                }
                if (StringUtils.isEmpty(newPassword)) {
                    msg = "请输入新密码";
                    showToast(msg);
                    return;
                }
                if (StringUtils.isEmpty(confirmPassword)) {
                    msg = "请输入确认密码";
                    showToast(msg);
                    return;
                }
                // All three values must pass PasswordValidator before the match test, so a
                // mismatch between valid values gets its own message. For example, a valid new
                // "abc123" with a valid confirm "abc124" shows the mismatch message rather than
                // the format one.
                if (PasswordValidator.isValid(oldPassword) && PasswordValidator.isValid(newPassword) && PasswordValidator.isValid(confirmPassword)) {
                    if (confirmPassword.equals(newPassword)) {
                        submitNewPassword();
                    } else {
                        msg = "新密码和确认密码两次输入不一致";
                        showToast(msg);
                    }
                } else {
                    msg = "密码应包含6-16位数字和字母";
                    showToast(msg);
                }
                break;
        }
    }
}
