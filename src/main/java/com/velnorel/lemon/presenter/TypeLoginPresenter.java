/*
 * Posts a type and a mobile number to phone/typeChooseLogin and passes the response, parsed as a
 * UserInfoBean, to a TypeLoginListener. type, mobile and the listener are set before
 * requestTypeLogin, and the listener is read again when the response or failure arrives.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * @描述 多身份切换登录
 */
public class TypeLoginPresenter {

    private Activity activity;
    private String type;
    private String mobile;
    private TypeLoginListener listener;

    public TypeLoginPresenter(Activity activity) {
        this.activity = activity;
    }


    public interface TypeLoginListener {
        void getResult(UserInfoBean response);
    }

    public void requestTypeLogin() {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("mobile", mobile);
        // The URL is built once per call with no query parameters; type and mobile travel in the
        // param map rather than in the URL.
        String url = AppUrls.buildUrl("phone/typeChooseLogin", null);
        HttpHelper.LoadingCallback<UserInfoBean> callback = new HttpHelper.LoadingCallback<UserInfoBean>(activity, UserInfoBean.class) {

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                // A failed request is reported as a null UserInfoBean, so the listener must handle
                // null.
                listener.getResult(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.getResult(getData());
            }
        };
        callback.setErrorToastEnabled(true);
        HttpHelper.post(url, param, callback);
    }

    public void setListener(TypeLoginListener listener) {
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
