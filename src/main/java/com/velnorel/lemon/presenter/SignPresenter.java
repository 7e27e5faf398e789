/*
 * Fetches a sign result from getSign on the normal mode ChatApiService and reports it to the
 * attached LoadCallback view. start() sends an empty parameter map, subscribes on io and observes
 * on the main thread. It then routes each reply to success, to onRedirect, or to failure with the
 * server message.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;

import jiguang.chat.entity.SignBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignPresenter extends RedirectPresenter<LoadCallback<SignBean>> {
    public SignPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        // Empty map: this class adds no request parameters.
        HashMap<String, Object> params = new HashMap<>();
        addSubscription(ChatApiService.withMode("normal").getSign(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(SignBean bean) {
                        // Success is checked before redirect, so only a non-success reply can
                        // reach onRedirect.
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
                        // Errors thrown during the call are reported as failures with the
                        // exception message.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Assumes getSign emits SignBean; any other type throws ClassCastException
                        // here.
                        handleResponse((SignBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The view is told that loading began before any reply.
                        getView().onStartLoad();
                    }
                }));
    }
}
