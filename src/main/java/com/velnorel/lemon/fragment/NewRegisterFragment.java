/*
 * A registration step that collects a phone number and an SMS code. Tapping get-captcha validates
 * the number and asks SmsCodePresenter to send a code. Its onStartLoad starts a 60-second
 * countdown that drives the button label through currentSeconds. The code is verified through
 * PhoneCodePresenter, automatically when six characters are typed or again from next-step. A
 * successful verification stores the next page in fragmentBase, and next-step then navigates to
 * it. Editing the phone number or the code clears that result.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.helper.CountdownHandler;
import com.velnorel.lemon.presenter.PhoneCodePresenter;
import com.velnorel.lemon.presenter.SmsCodePresenter;
import com.velnorel.lemon.util.PhoneUtils;
import com.velnorel.lemon.widget.UncheckedRegistionProtocolDialog;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.LoadCallback;

/**
 * Acts as the listener for the terms checkbox, the countdown ticks and the SMS-code request.
 */
public class NewRegisterFragment extends FragmentBase implements CompoundButton.OnCheckedChangeListener, CountdownHandler.SecondsListener, LoadCallback<CommonBooleanRespones> {
    @BindView(R.id.login_phone_number)
    EditText loginPhoneNumber;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R.id.tick_mark)
    CheckBox tickMark;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Mirrors the terms checkbox and is updated in onCheckedChanged. It starts as true, so
     * next-step proceeds until the box is unticked.
     */
    private boolean isCheckedClause = true;
    private String TAG = this.getClass().getSimpleName();
    private UncheckedRegistionProtocolDialog uncheckedRegistionProtocolDialog;
    private CountdownHandler countDownHandler;
    /**
     * The latest text of the code field, updated on every edit.
     */
    private String authCode;
    private PhoneCodePresenter checkAuthCodePresenter;
    private CheckVertifyCodeResponse response;
    /**
     * The next page, non-null only after a verification succeeded for the current inputs.
     */
    private FragmentBase fragmentBase;
    private SmsCodePresenter getAuthCodePresenter;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_register_new;
    }

    @OnClick(R.id.tv_notice)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
        intent.putExtra("arguments_one", "http://www.portal.example/registerAgreement2.html");
        startActivity(intent);
    }

    /**
     * The dialog is created once and reused. If it is already showing, nothing happens, to avoid
     * stacking a second show call.
     */
    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        if (isCheckedClause) {
            skipToNextPage();
        } else {
            if (uncheckedRegistionProtocolDialog == null) {
                uncheckedRegistionProtocolDialog = new UncheckedRegistionProtocolDialog(getActivity());
            } else if (uncheckedRegistionProtocolDialog.isShowing()) {
                return;
            }
            uncheckedRegistionProtocolDialog.show();
        }
    }

    @Override
    protected void init() {
        tvNotice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        countDownHandler = new CountdownHandler();
        checkAuthCodePresenter = new PhoneCodePresenter();
        // A separate raw-typed callback for verification, so the result arrives as Object and is
        // cast.
        checkAuthCodePresenter.attachView(new LoadCallback() {
            @Override
            public void onStartLoad() {

            }

            @Override
            public void onSuccess(Object o) {
                onVerifySuccess((CommonBooleanRespones) o);
            }

            public void onVerifySuccess(CommonBooleanRespones result) {
                RxToast.success("验证成功");
                // fragmentBase is set only here, so skipToNextPage verifies the code again until
                // verification succeeds.
                fragmentBase = identifyUserAndSkipToCorrespondingPage(response);
            }

            // Failures toast only when the presenter marks the message as displayable.
            @Override
            public void onFailed(boolean isErrorMsg, String errorMsg) {
                if(isErrorMsg){
                    RxToast.normal(errorMsg);
                }
            }
        });
        getAuthCodePresenter = new SmsCodePresenter();
        getAuthCodePresenter.attachView(this);
        getAuthCodePresenter.setSendType(1);
        tickMark.setOnCheckedChangeListener(this);
        // A changed number invalidates any earlier verification.
        loginPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentBase = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Verification starts on its own whenever an edit leaves exactly six characters.
                // Any edit clears an earlier verification result.
                authCode = s.toString();
                fragmentBase = null;
                if (s.toString().length() == 6) {
                    String phoneNumber = loginPhoneNumber.getText().toString();
                    // With an invalid number no request is sent. The code stays unverified until
                    // it is edited again or next-step re-runs the check.
                    if(!PhoneUtils.isPhoneNumber(phoneNumber)){
                        RxToast.info(getActivity(), "请输入正确的手机号码").show();
                        return;
                    }
                    checkAuthCodePresenter.setCode(s.toString());
                    checkAuthCodePresenter.setPhone(phoneNumber);
                    checkAuthCodePresenter.start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isCheckedClause = isChecked;
    }

    /**
     * Called for each countdown tick. For example, 45 shows the label with "45s", a light
     * background and no clicks. At 0 or below the countdown is cancelled, the plain label returns
     * and the button is clickable again. The null check covers ticks arriving after views are
     * unbound.
     */
    @Override
    public void currentSeconds(long seconds) {
        if (tvGetCaptcha == null) {
            return;
        }
        if (seconds <= 0) {
            if (countDownHandler != null) {
                countDownHandler.cancel();
            }
            tvGetCaptcha.setBackgroundResource(R.drawable.btn_press_blue);
            tvGetCaptcha.setText("获取验证码");
        } else {
            tvGetCaptcha.setBackgroundResource(R.drawable.background_light_blue_10);
            tvGetCaptcha.setText("获取验证码（" + seconds + "s)");
        }
        tvGetCaptcha.setClickable(seconds <= 0);
    }

    /**
     * close_btn finishes the host activity. tv_get_captcha validates the number before asking the
     * presenter to send a code.
     */
    @OnClick({ R.id.close_btn, R.id.tv_get_captcha})
    public void onViewClicked(View view) {
        String phoneNumber;
        switch (view.getId()) {
            case R.id.close_btn:
                getActivity().finish();
                break;
            case R.id.tv_get_captcha:
                phoneNumber = loginPhoneNumber.getText().toString();//检查手机号码有误
                if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    RxToast.info(getActivity(), "请输入正确的手机号码").show();
                    return;
                }
                getAuthCodePresenter.setPhone(phoneNumber);
                getAuthCodePresenter.start();
                break;
        }
    }

    /**
     * Finishing the activity here closes the host page with the fragment. Cancelling the countdown
     * stops further ticks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().finish();//关闭所在页面
        if (countDownHandler != null) {
            countDownHandler.cancel();
        }
    }

    /**
     * The countdown starts from 60 seconds as soon as the SMS request begins, not when it
     * succeeds.
     */
    @Override
    public void onStartLoad() {
        countDownHandler.obtainMessage(0, 60L).sendToTarget();  //定时循环更新
        countDownHandler.setListener(this);
    }

    /**
     * Nothing to do, because the countdown already started in onStartLoad.
     */
    @Override
    public void onSuccess(CommonBooleanRespones result) {

    }

    @Override
    public void onFailed(boolean isErrorMsg, String errorMsg) {
        if(isErrorMsg){
            RxToast.normal(errorMsg);
        }
    }

    /**
     * Requires a valid number and a code of at least six characters. If verification already
     * succeeded, it swaps in the next page. Otherwise it verifies again; that success only stores
     * fragmentBase, so a further tap is needed to navigate.
     */
    private void skipToNextPage() {
        String phoneNumber = loginPhoneNumber.getText().toString();
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            RxToast.info(getActivity(), "请输入正确的手机号码").show();
            return;
        }
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            RxToast.info(getActivity(), "请输入完整的验证码").show();
            return;
        }
        if (fragmentBase != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            // The next page receives the phone number under "arguments_one".
            bundle.putString("arguments_one", phoneNumber);
            // Only a SelectedRoleFragment also receives the verification response data under
            // "arguments_two".
            if (fragmentBase instanceof SelectedRoleFragment) {
                bundle.putSerializable("arguments_two", (Serializable) response.data);
            }
            fragmentBase.setArguments(bundle);
            transaction.replace(R.id.container, fragmentBase);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Back navigation returns to this form.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            checkAuthCodePresenter.setCode(authCode);
            checkAuthCodePresenter.setPhone(phoneNumber);
            checkAuthCodePresenter.start();
        }
    }

    /**
     * Always returns a new ImproveIdentityInformation; the response argument is not read.
     */
    private FragmentBase identifyUserAndSkipToCorrespondingPage(CheckVertifyCodeResponse response) {
    return new ImproveIdentityInformation();
    }
}
