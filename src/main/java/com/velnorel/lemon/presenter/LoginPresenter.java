/*
 * Logs in with a username and password through the Rx ApiClient and reports the PersonInfoBean
 * result to a LoadCallback view. Both start and login send the request; start first runs the base
 * setup. The call runs on an IO thread and results arrive on the main thread. The autoLogin flag
 * is only stored and read back, never sent.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends RedirectPresenter<LoadCallback<PersonInfoBean>> {
    private String username;
    private String password;
    private boolean autoLogin;

    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        login();
    }

    /**
     * Public, so a caller can resend without the base start; the credentials are read from the
     * fields at call time.
     */
    public void login() {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password",password);
        addSubscription(ApiClient.getInstance("normal").getUsernameByPasswordInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultFilterSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                getView().onStartLoad();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network and parse errors end here, after the base subscriber has seen them.
                getView().onFailed(true, e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((PersonInfoBean) o);
            }

            public void handleResponse(PersonInfoBean response) {
                // A response that is not successful is checked for a redirect before being
                // reported as a failure with its errorMessage.
                if (response.isSuccess()) {
                    getView().onSuccess(response);
                } else {
                    if (response.isRedirect()) {
                        onRedirect();
                    } else {
                        getView().onFailed(true, response.errorMessage);
                    }
                }
            }
        }));
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
