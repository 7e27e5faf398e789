/*
 * Requests a user token for a client id through the Rx ApiClient and reports the result to a
 * LoadCallback view. setClientId must come before start, which builds the one-entry query, runs
 * the call on an IO thread and delivers results on the main thread. The response is checked for
 * success, then redirect, then treated as a failure, in that order.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClientRequestPresenter extends RedirectPresenter<LoadCallback<CommonStringRespones>> {
    private String clientId;

    public ClientRequestPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();

        Map<String, Object> params = new HashMap<>();
        // A null clientId is still put in the map, because HashMap accepts null values.
        params.put("clientId", clientId);
        addSubscription(ApiClient.getInstance("normal").getUserToken(params)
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
                        // Transport and parse errors reach the view through onFailed with the
                        // exception message, after the base subscriber has handled them.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes getUserToken emits CommonStringRespones; any other type
                        // throws ClassCastException here.
                        handleResponse((CommonStringRespones) o);
                    }

                    public void handleResponse(CommonStringRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            if (respones.isRedirect()){
                                onRedirect();
                            }
                            else {
                                getView().onFailed(true, respones.errorMessage);
                            }
                        }
                    }
                }));
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
