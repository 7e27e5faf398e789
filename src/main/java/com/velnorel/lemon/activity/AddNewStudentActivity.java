/*
 * Binds an existing student account to the current user. onCreate links the presenter to this
 * activity as its callback and gives it the stored user id. It also shows the account and password
 * inputs and hides the unlock-key layout. The finish button validates the trimmed inputs, hands
 * them to the presenter and calls addChildren. The presenter answers through onResult. On success,
 * onResult returns the student data to the caller and closes.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.velnorel.lemon.presenter.AddChildrenPresenter;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;

import jiguang.chat.utils.ToastUtils;

@ContentView(R.layout.activity_add_student)
public class AddNewStudentActivity extends BaseActivity implements View.OnClickListener, AddChildrenPresenter.AddChildrenCallback {
    @ViewInject(R.id.fl_back) // 返回Icon
    FrameLayout backLayout;
    @ViewInject(R.id.ll_input_psd_account) // 用户名/密码输入框
    LinearLayout accountLayout;
    @ViewInject(R.id.ll_unlock_key) // 激活码输入框布局
    LinearLayout unlockKeyLayout;
    @ViewInject(R.id.et_account) // 用户名输入框
    EditText accountInput;
    @ViewInject(R.id.et_psd) // 密码输入框
    EditText passwordInput;
    @ViewInject(R.id.finish_btn)
    TextView finishButton;

    private AddChildrenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        backLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        presenter = new AddChildrenPresenter(this);
        presenter.setCallback(this);
        // The current user's id is read once, at creation, so the presenter already has it when
        // addChildren runs.
        presenter.setUserId(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        accountLayout.setVisibility(View.VISIBLE);
        unlockKeyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.finish_btn: { // 完成按钮
                String message = "";
                // The account is checked first, then the password. Only the first missing field is
                // reported, and input made only of spaces counts as empty.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) { // 判断学生账号是否为空
                    message = "请输入学生账号";
                } else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) { // 判断密码是否为空
                    message = "请输入密码";
                } else { // 发送绑定学生账号请求
                    presenter.setLoginName(accountInput.getText().toString().trim());
                    presenter.setPassword(passwordInput.getText().toString().trim());
                    presenter.addChildren();
                    // Returning here skips the toast below, so a validation message is shown only
                    // when a field is empty.
                    return;
                }
                ToastUtils.showToast(this, message);
            }
            break;
        }
    }

    @Override
    public void onResult(StudentInfoBean bean) {
        // A null bean is treated as a failed request and gets a generic message.
        if (bean == null) {
            ToastUtils.showToast(this, "添加新学生失败");
            return;
        }
        // When sign is false, the server's own msg is shown and the screen stays open so the user
        // can retry.
        if (!bean.sign) {
            ToastUtils.showToast(this, bean.msg);
        } else {
            Intent intent = new Intent();
            intent.putExtra("arguments_one", (Serializable) bean.data);
            // The result code is the literal 1, not RESULT_OK (-1), so the caller must check for 1
            // to read the returned data.
            setResult(1, intent);
            finish();
        }
    }
}
