/*
 * Logs a user in by sending username, password and phone id to the login-mode API client, and
 * reports the UserLoginBean to the attached LoadCallback view. The three setters must run before
 * start(), which builds the parameter map, subscribes on io and observes on the main thread. It
 * extends BasePresenter2 and has no redirect branch, so any non-success reply goes to onFailed
 * with the server message.
 */
package com.velnorel.lemon.presenter;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户登录
 */

public class LoginPresenter3 extends BasePresenter2<LoadCallback<UserLoginBean>> {

    private String username;
    private String password;
    /**
     * Sent under the key phoneId next to the credentials; it is null if setPhoneId was never
     * called.
     */
    private String phoneId;

    @Override
    public void start() {
        super.start();
        Map<String, Object> param = new HashMap<>();
        param.put("username", username);
        param.put("phoneId", phoneId);
        param.put("password", password);
        // This request goes through the login mode of ApiClient, not the normal mode.
        addSubscription(ApiClient.getInstance("login").getUserLogin(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(UserLoginBean userLoginBean) {
                        // There are two outcomes only: success goes to onSuccess and anything else
                        // to onFailed.
                        if (userLoginBean.isSuccess()) {
                            getView().onSuccess(userLoginBean);
                        } else {
                            getView().onFailed(true, userLoginBean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Assumes getUserLogin emits UserLoginBean; any other type throws
                        // ClassCastException here.
                        handleResponse((UserLoginBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Tells the view that loading has begun before any reply arrives.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

}
