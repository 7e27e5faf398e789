/*
 * Switches the logged-in identity by sending a type id to switchType on the login ApiClient, then
 * routes the response to a LoadCallback view or to the redirect handler inherited from
 * RedirectPresenter. The type id must be set before start, which builds and subscribes the request
 * at once. The call runs on the IO scheduler, and its callbacks run on the Android main thread.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 切换身份登录
 */
public class LoginTypePresenter extends RedirectPresenter<LoadCallback<UserLoginBean>> {

    private String typeId;

    public LoginTypePresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        Map<String, Object> param = new HashMap<>();
        param.put("typeId", typeId);
        addSubscription(ApiClient.getInstance("login")
                .switchType(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(UserLoginBean bean) {
                        // Success is checked before redirect, so a bean flagged both ways goes to
                        // onSuccess. Only when neither flag is set does the view get onFailed with
                        // the bean's errorMessage.
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport or parsing errors reach the view through the exception
                        // message, which may be null.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes switchType emits UserLoginBean.
                        handleResult((UserLoginBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
