/*
 * Posts a mobile number to phone/getTypeListByMobile and passes the parsed
 * CheckVertifyCodeResponse to an AccountTypeCallback, or null when the request fails. Callers call
 * setMobile and setListener before loadAccountTypes, because the mobile is read when the request
 * is built and the listener when it completes. The View is only stored and handed back through
 * setView and getView.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;
import android.view.View;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class AccountTypePresenter {

    private Activity activity;
    private AccountTypeCallback listener;
    private String mobile;
    private View view;

    public AccountTypePresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadAccountTypes(){
        Map<String,String> params = new HashMap<>();
        // The mobile is read when the request is built, so if setMobile was never called the map
        // holds a null value under "mobile".
        params.put("mobile",mobile);
        String url=AppUrls.buildUrl("phone/getTypeListByMobile",null);
        HttpHelper.LoadingCallback2<CheckVertifyCodeResponse> callback2 = new HttpHelper.LoadingCallback2<CheckVertifyCodeResponse>(activity,
                CheckVertifyCodeResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // super.onSuccess runs before getData, so whatever the base callback does with the
                // response happens first.
                super.onSuccess(responseInfo);
                listener.getResult(getData());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Failure goes through the same getResult method as success, so the listener must
                // treat a null argument as the failure case.
                listener.getResult(null);
            }
        };
        // Turns on error toasts for this request, so failures show a message and the listener
        // gets null.
        callback2.setErrorToastEnabled(true);
        HttpHelper.post(url, params,callback2);
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setListener(AccountTypeCallback listener) {
        this.listener = listener;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public View getView() {
        return view;
    }

    /**
     * Receives either the parsed response or null, from the same single method.
     */
    public interface AccountTypeCallback{
        void getResult(CheckVertifyCodeResponse checkVertifyCodeResponse);
    }
}
