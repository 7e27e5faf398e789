/*
 * Checks a mobile number and SMS code by POSTing them to phone/numLogin, and passes the parsed
 * CheckVertifyCodeResponse to a VerifyCodeCallback. The mobile number, code and callback are set
 * before verifyCode. Error toasts are switched on before the request is sent.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * 验证码检验模块
 */

public class VerifyCodePresenter {

    private Activity activity;
    private String mobile;
    private String checkCode;
    private VerifyCodeCallback callback;

    public VerifyCodePresenter(Activity activity) {
        this.activity = activity;
    }

    public void verifyCode() {
        Map<String, String> params = new HashMap<>();
        // Both values go into the map as they are, including null when a setter was never called.
        params.put("checkCode", checkCode);
        params.put("mobile", mobile);
        String url = AppUrls.buildUrl("phone/numLogin", null);
        HttpHelper.LoadingCallback2<CheckVertifyCodeResponse> loadingCallback =
                new HttpHelper.LoadingCallback2<CheckVertifyCodeResponse>(activity, CheckVertifyCodeResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // callback has no null check, so setCallback must precede verifyCode.
                        callback.getResult(getData());
                    }
                };
        // Enabled before post, so it is already in effect for this request's failures.
        loadingCallback.setErrorToastEnabled(true);
        HttpHelper.post(url, params, loadingCallback);
    }

    public void setCallback(VerifyCodeCallback callback) {
        this.callback = callback;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 验证码检验模块回调
     */
    public interface VerifyCodeCallback {
        void getResult(CheckVertifyCodeResponse response);
    }
}
