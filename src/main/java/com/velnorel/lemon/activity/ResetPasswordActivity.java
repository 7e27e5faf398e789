/*
 * Resets a password through an SMS code. The code button checks the phone number, starts
 * CountdownHandler from 60, and asks SmsCodePresenter to send a code, with this activity as both
 * listener and callback. currentSeconds relabels and locks the code button until the count reaches
 * zero. The commit button validates the phone, the code and the matching passwords, then sends
 * them through a ResetPasswordPresenter created on first use. That presenter's own callback shows
 * a toast on success and closes the screen after 1.5 s through finishHandler, while onDestroy
 * cancels the countdown and drops any pending close.
 */
package com.velnorel.lemon.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.CountdownHandler;
import com.velnorel.lemon.presenter.ResetPasswordPresenter;
import com.velnorel.lemon.presenter.SmsCodePresenter;
import com.velnorel.lemon.util.PhoneUtils;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ClickUtils;

public class ResetPasswordActivity extends jiguang.chat.activity.BaseActivity implements CountdownHandler.SecondsListener,
        LoadCallback {
    // 标题栏
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    // 手机号输入框
    @BindView(R.id.login_phone_number)
    EditText loginPhoneNumber;
    // 验证码输入框
    @BindView(R.id.login_password)
    EditText loginPassword;
    // 获取验证码
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    // 新密码输入框
    @BindView(R.id.et_input_psd)
    EditText etInputPsd;
    // 隐藏明文按钮
    @BindView(R.id.hide_or_show_psd)
    ImageView hideOrShowPsd;
    // 重复新密码输入框
    @BindView(R.id.et_comfirm_psd)
    EditText etComfirmPsd;
    // 隐藏明文按钮2
    @BindView(R.id.hide_or_show_psd_again)
    ImageView hideOrShowPsdAgain;
    // 提交按钮
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    // 倒数计时类
    private CountdownHandler countdown;
    // 验证码请求
    private SmsCodePresenter authCodePresenter;
    // 重置密码请求
    private ResetPasswordPresenter resetPresenter;
    @BindView(R.id.login_account_layout)
    LinearLayout loginAccountLayout;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.activity_reset_password)
    LinearLayout activityResetPassword;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_reset_password;
    }

    private void initHeader() {
        headerView.setText(R.id.header_title, "找回密码")
                .setOnClickListener(R.id.header_left_btn, v -> {
                    finish();
                });
    }

    @Override
    protected void init() {
        initHeader();
        initPresenters();

    }

    /**
     * 是否明文
     *
     * @param etForm  显示目标
     * @param imgForm 点击的图标
     */
    private void togglePasswordVisible(EditText etForm, ImageView imgForm) {
        // Nothing is toggled while the field is empty.
        if (TextUtils.isEmpty(etForm.getText().toString()))
            return;
        int passwordType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        final int type = etForm.getInputType();
        // Flips between the hidden and the visible password type; any other starting type becomes
        // the hidden type on the first tap.
        etForm.setInputType(type == passwordType ?
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                passwordType);
        // The icon follows the old type: a field that was visible and is now hidden gets hide_psd,
        // otherwise show_psd, so hidden text made visible shows show_psd.
        imgForm.setBackgroundResource(type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ?
                R.drawable.hide_psd :
                R.drawable.show_psd);
    }

    /**
     * 初始化请求
     */
    private void initPresenters() {
        countdown = new CountdownHandler();
        authCodePresenter = new SmsCodePresenter();
        // The code request reports to this activity's own callbacks, while resetPresenter gets a
        // separate callback.
        authCodePresenter.setCallback(this);
        authCodePresenter.setSendType(2);

    }

    // 延时关闭当前页面
    private Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    /**
     * Reached through onSuccess when the code request succeeds; it does nothing, so only the
     * countdown shows that the request was made.
     */
    public void onResetSuccess(CommonBooleanRespones response) {

    }

    // 获取验证码
    @OnClick(R.id.tv_get_auth_code)
    public void onTvGetAuthCodeClicked() {
        String phoneNumber = loginPhoneNumber.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isPhoneNumber(phoneNumber)) {
            // The message is only queued, so setting the listener right after is still in time
            // when the handler runs on this thread; the countdown starts whatever the request's
            // result.
            countdown.obtainMessage(0, 60L).sendToTarget();
            countdown.setListener(this);
            authCodePresenter.setPhone(phoneNumber);
            authCodePresenter.execute();
        } else {
            RxToast.info(this, "请输入正确的手机号码")
                    .show();
        }
    }

    // 提交验证码和新密码等数据
    @OnClick(R.id.commit_btn)
    public void onCommitBtnClicked() {
        String phoneNumber = loginPhoneNumber.getText().toString();
        // Unlike the code button, the commit button relies on isPhoneNumber alone.
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            RxToast.info(this, "请输入正确的手机号码").show();
            return;
        }
        String code = loginPassword.getText().toString();
        if (TextUtils.isEmpty(code)) {
            RxToast.info(this, "请输入验证码")
                    .show();
            return;
        }
        String pwd = etInputPsd.getText().toString();

        String pwdAgain = etComfirmPsd.getText().toString();

        // 密码验证
        if (TextUtils.isEmpty(pwd)) {
            RxToast.info(this, "请输入新密码")
                    .show();
            return;
        }
        // The passwords are compared exactly, with no trimming or length rule here.
        if (!pwd.equals(pwdAgain)) {
            RxToast.info(this, "两次输入的密码不一致")
                    .show();
            return;
        }

        // The presenter and its callback are created on the first valid submit and reused
        // afterwards, with each submit setting fresh code, phone and password.
        if (resetPresenter == null) {
            resetPresenter = new ResetPasswordPresenter();
            resetPresenter.setCallback(new LoadCallback() {

                public void showResetSuccess(CommonBooleanRespones response) {
                    RxToast.warning(ResetPasswordActivity.this, "重置成功").show();
                    // The screen closes 1.5 s after the success toast, through finishHandler.
                    finishHandler.sendEmptyMessageDelayed(0, 1500L);
                }

                @Override
                public void onFailed(boolean showMessage, String message) {
                    // Unlike the activity's own onFailed, this shows the message whether or not
                    // showMessage is set.
                    RxToast.normal(message);
                }

                @Override
                public void onStartLoad() {
                }

                @Override
                public void onSuccess(Object o) {
                    showResetSuccess((CommonBooleanRespones) o);
                }
            });

        }
        resetPresenter.setCode(code);
        resetPresenter.setPhone(phoneNumber);
        resetPresenter.setPwd(pwd);
        resetPresenter.execute();
    }

    // 显示或隐藏明文
    @OnClick(R.id.hide_or_show_psd)
    public void onHideOrShowPsdClicked() {
        togglePasswordVisible(etInputPsd, hideOrShowPsd);
    }

    // 显示或隐藏明文
    @OnClick(R.id.hide_or_show_psd_again)
    public void onHideOrShowPsdAgainClicked() {
        togglePasswordVisible(etComfirmPsd, hideOrShowPsdAgain);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClickUtils.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            countdown.cancel();
        }
        if (finishHandler != null) {
            // Drops a pending delayed finish so that it cannot run after destruction.
            finishHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 进行倒数
     */
    @Override
    public void currentSeconds(long seconds) {

        // At zero or below, the countdown is cancelled and the button restored; otherwise the
        // remaining seconds are shown, so 42 gives "获取验证码（42s)".
        if (seconds <= 0) {
            if (countdown != null) {
                countdown.cancel();
            }
            tvGetAuthCode.setBackgroundResource(R.drawable.btn_press_blue);
            tvGetAuthCode.setText("获取验证码");
        } else {
            tvGetAuthCode.setBackgroundResource(R.drawable.background_light_blue_10);
            tvGetAuthCode.setText("获取验证码（" + seconds + "s)");
        }
        // The button accepts taps only once the count reaches zero, so no new code can be
        // requested during the countdown.
        tvGetAuthCode.setClickable(seconds <= 0);
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onSuccess(Object o) {
        onResetSuccess((CommonBooleanRespones) o);
    }

    @Override
    public void onFailed(boolean showMessage, String message) {
        if (showMessage) {
            RxToast.normal(message);
        }
    }

    @Override
    protected void setIsFullScreen() {
        // Asks the base activity for full-screen mode.
        setFullScreen(true);
    }
}
