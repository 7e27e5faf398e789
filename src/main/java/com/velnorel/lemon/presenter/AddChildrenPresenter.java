/*
 * Sends a child-account link request: the caller sets the login name, password, user id and a
 * callback, then addChildren posts these as form fields to phone/addChildren and hands the parsed
 * StudentInfoBean to the callback on success. Every setter must run before addChildren, since the
 * fields are read only when the map is built.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class AddChildrenPresenter {
    private String loginName;
    private String password;
    private String userId;

    private Activity activity;
    private AddChildrenPresenter.AddChildrenCallback callback;

    public AddChildrenPresenter(Activity activity) {
        this.activity = activity;
    }

    public void addChildren() {
        Map<String, String> params = new HashMap<>();
        params.put("studentLoginName", loginName);
        params.put("studentPassword", password);
        params.put("userId", userId);

        String url = AppUrls.buildUrl("phone/addChildren", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<StudentInfoBean>(activity, StudentInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback is dereferenced without a check, so setCallback must come before the
                // response arrives.
                callback.onResult(getData());
            }
        });
    }

    public void setCallback(AddChildrenPresenter.AddChildrenCallback callback) {
        this.callback = callback;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface AddChildrenCallback {
        void onResult(StudentInfoBean result);
    }
}
