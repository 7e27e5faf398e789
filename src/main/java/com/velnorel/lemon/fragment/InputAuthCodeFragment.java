/*
 * Runs the screen where the user types the verification code sent to the phone number passed in
 * the arguments. The int argument completePhone selects one of two flows. When it is 1, the finish
 * button saves the mobile number for the stored current user, updates the saved accounts, and
 * closes the activity. Otherwise each completed code is checked by VerifyCodePresenter, and
 * getResult stores the response and the next page for skipToNextPage to open. CountdownHandler
 * ticks into currentSeconds and keeps the resend button disabled until the count reaches zero.
 * init must run before any input or click, because it creates the presenters and the handler.
 */
package com.velnorel.lemon.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.CountdownHandler;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.presenter.SaveMobilePresenter;
import com.velnorel.lemon.presenter.VerifyCodePresenter;
import com.velnorel.lemon.presenter.MobileCheckPresenter;
import com.velnorel.lemon.widget.VerifyEditText;

import java.io.Serializable;
import java.util.List;

import jiguang.chat.utils.ToastUtils;

/**
 * 描述：输入验证码的界面
 */
public class InputAuthCodeFragment extends FragmentBase
        implements CountdownHandler.SecondsListener, SaveMobilePresenter.MobileCallback, VerifyCodePresenter.VerifyCodeCallback, VerifyEditText.OnVerifyInputCompleteListener {
    /**
     * These view fields are assigned by InputAuthCodeFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.tv_input_auth_code)
    TextView tvInputAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.vertify_code)
    VerifyEditText vertifyCode;

    private String TAG = getClass().getSimpleName();

    /**
     * Used as the message what value that starts a countdown; the number of seconds travels as the
     * message object.
     */
    private final int COUNT_DOWN = 0;
    private String authCode;
    /**
     * Holds the latest verification result, whether or not it succeeded. skipToNextPage reads its
     * code and, for SelectedRoleFragment, its data.
     */
    private CheckVertifyCodeResponse response;

    /**
     * Read from the "arguments_two" int, so a missing argument reads as 0. The value 1 selects the
     * save-mobile flow.
     */
    private int completePhone;
    //倒计时
    private CountdownHandler countDownHandler;
    /**
     * Set to the next page after a successful verification, and null before one arrives or after a
     * failed one.
     */
    private FragmentBase fragmentBase;
    private FragmentTransaction fragmentTransaction;
    private VerifyCodePresenter checkAuthCodePresenter;
    private MobileCheckPresenter getAuthCodePresenter;
    private String phone_num;

    /**
     * 根据验证结果的code，返回对应的页面
     */
    private FragmentBase identifyUserAndSkipToCorrespondingPage(CheckVertifyCodeResponse response) {
        // Code "0" maps to ImproveIdentityInformation and "1" to SelectedRoleFragment. Any other
        // code, including "2", gives null.
        String role = response.code;
        switch (role) {
            case "0":
                return new ImproveIdentityInformation();
            case "1":
                return new SelectedRoleFragment();
        }
        return null;
    }

    /**
     * 保存手机号
     */
    private void saveMoblie() {
        // Six characters is the minimum; for example, "12345" shows the toast and sends nothing.
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            ToastUtils.show(getActivity(), "请输入完整的验证码");
            return;
        }

        SaveMobilePresenter saveMobilePresenter = new SaveMobilePresenter(getActivity());
        // The user id and token sent with the request come from the stored current user.
        UserInfoBean bean = PreferenceStore.getInstance().getCurrentUserInfo();
        saveMobilePresenter.setCheckCode(authCode);
        saveMobilePresenter.setMobile(phone_num);
        saveMobilePresenter.setUserId(bean.getUserId());
        saveMobilePresenter.setToken(bean.getToken());
        saveMobilePresenter.setCallback(this);
        // The outcome returns through getResult(BaseResponse).
        saveMobilePresenter.saveMobile();
    }

    /**
     * 跳转到下一个界面
     */
    private void skipToNextPage() {
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            ToastUtils.show(getActivity(), "请输入完整的验证码");
            return;
        }

        // For code "2" the mapping yields no page, so the sync_tip dialog is shown instead of
        // navigating.
        if (response != null && "2".equals(response.code)) {
            new AlertDialog
                    .Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                    .setMessage(getActivity().getResources().getString(R.string.sync_tip))
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }

        // When no successful verification has arrived yet, tapping finish does nothing more.
        if (fragmentBase != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("arguments_one", phone_num);
            // Both pages get the phone under "arguments_one". Only SelectedRoleFragment also gets
            // response.data, cast to Serializable, under "arguments_two".
            if (fragmentBase instanceof SelectedRoleFragment) {
                bundle.putSerializable("arguments_two", (Serializable) response.data);
            }
            fragmentBase.setArguments(bundle);
            transaction.replace(R.id.container, fragmentBase);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Putting the transaction on the back stack lets popBackStack or the back key return
            // to this screen.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void currentSeconds(long currentSecond) {
        // At zero or below, the countdown is cancelled and the button becomes clickable again in
        // main_color.
        if (currentSecond <= 0) {
            if (countDownHandler != null) {
                countDownHandler.cancel();
            }

            tv_get_auth_code.setText(getString(R.string.get_auth_code_again));
            tv_get_auth_code.setTextColor(getResources().getColor(R.color.main_color));
            tv_get_auth_code.setClickable(true);
        } else {
            // While counting, the remaining seconds fill the get_vertify_code format and the
            // button cannot be clicked, so no second request starts.
            tv_get_auth_code.setText(String.format(getString(R.string.get_vertify_code), currentSecond + ""));
            tv_get_auth_code.setTextColor(getResources().getColor(R.color.light_back));
            tv_get_auth_code.setClickable(false);
        }
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_input_auth_code;
    }

    @Override
    public void getResult(BaseResponse response) {
        // A null response and a false sign both count as failure and leave the stored data
        // unchanged.
        if (response == null) {
            ToastUtils.show(getActivity(), "手机号验证失败");
            return;
        }

        if (!response.sign) {
            ToastUtils.show(getActivity(), response.msg);
            return;
        }

        UserInfoBean nowUser = PreferenceStore.getInstance().getCurrentUserInfo();
        List<UserInfoBean> accounts = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        // Only the first stored account whose ucId matches the current user is changed: flag
        // becomes 0 and the new phone replaces mobile and login name. The list is written back
        // even if no account matched.
        for (int i = 0; i < accounts.size(); i++) {
            UserInfoBean account = accounts.get(i);
            if (account.getUcId().equals(nowUser.getUcId())) {
                account.flag = 0;
                account.setMobile(phone_num);
                account.setLoginName(phone_num);
                accounts.set(i, account);
                break;
            }
        }
        PreferenceStore.getInstance().putList("account", accounts);

        // The current user record is updated the same way, so both stores hold the new phone.
        nowUser.setMobile(phone_num);
        nowUser.flag = 0;
        nowUser.setLoginName(phone_num);
        PreferenceStore.getInstance().setCurrentUserInfo(nowUser);

        new AlertDialog
                .Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT)
                .setMessage(getActivity().getResources().getString(R.string.login_tip))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming closes the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                })
                .show();
    }

    @Override
    public void getResult(CheckVertifyCodeResponse response) {
        if (response == null) {
            return;
        }
        // Kept even when sign is false, so skipToNextPage checks the latest result. fragmentBase
        // is set on success and cleared on failure.
        this.response = response;
        if (response.sign) {
            fragmentBase = identifyUserAndSkipToCorrespondingPage(response);
            ToastUtils.show(getActivity(), "验证成功");
        } else {
            fragmentBase = null;
            ToastUtils.show(getActivity(), response.msg);
        }
    }

    @Override
    protected void init() {
        // phone_num.trim() below needs a non-null "arguments_one".
        phone_num = getArguments().getString("arguments_one");
        completePhone = getArguments().getInt("arguments_two");
        tvInputAuthCode.setText(String.format(getString(R.string.send_notice), phone_num.trim()));
        vertifyCode.setOnVerifyInputCompleteListener(this);
        countDownHandler = new CountdownHandler();

        // checkAuthCodePresenter gets this fragment as its callback here, while
        // getAuthCodePresenter gets its callback only when a code is requested.
        getAuthCodePresenter = new MobileCheckPresenter(getActivity());
        checkAuthCodePresenter = new VerifyCodePresenter(getActivity());
        checkAuthCodePresenter.setCallback(this);

        getAuthCodePresenter.setMobile(phone_num);
        checkAuthCodePresenter.setMobile(phone_num);
    }

    @Override
    public void onCompleteInput(String code) {
        // The code is kept in both flows because saveMoblie and skipToNextPage both check its
        // length.
        authCode = code;
        checkAuthCodePresenter.setCheckCode(code);
        // In save mode the code is not verified on its own; it is sent with the save request
        // instead.
        if (completePhone == 1) {
            return;
        }
        checkAuthCodePresenter.verifyCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the fragment is destroyed, in case it is still running.
        if (countDownHandler != null) {
            countDownHandler.cancel();
        }
    }

    @OnClick({R.id.tv_get_auth_code, R.id.fl_close, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_auth_code:
                // Sends what COUNT_DOWN (0) with 60L as the message object, then attaches this
                // fragment as the tick listener.
                countDownHandler.obtainMessage(COUNT_DOWN, 60L).sendToTarget();
                countDownHandler.setListener(this);
                // A new anonymous callback is set on each tap. It only shows failures, so a
                // successful send changes nothing on screen.
                getAuthCodePresenter.setCallback(new MobileCheckPresenter.MobileCheckCallback() {
                    @Override
                    public void getResult(VertifyPhoneNumResponse response) {
                        if (response == null) {
                            ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
                            return;
                        }

                        if (!response.sign) {
                            ToastUtils.show(getActivity(), response.msg);
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
                    }
                });
                // The countdown has already started, so the button stays disabled even when this
                // request fails.
                getAuthCodePresenter.checkMobile();
                break;
            case R.id.fl_close:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_finish: {
                if (completePhone == 1) {
                    saveMoblie();
                } else {
                    skipToNextPage();
                }
            }
            break;
        }
    }
}
