/*
 * Updates the receive status of one message by sending a status code and receive id to
 * updateStatusByReceiveId, and reports the result to the attached LoadCallback view. Both setters
 * run before start(), which subscribes on io and observes on the main thread. Replies go to
 * onSuccess, to onRedirect for a redirect reply, or to onFailed with the server message. Errors
 * thrown on the way go to onFailed with the exception message.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更新消息接收状态
 */

public class ReceiveStatusPresenter extends RedirectPresenter<LoadCallback<CommonRespones>> {

    /**
     * 0 unless setStatus is called; autoboxed to Integer when put in the map.
     */
    private int status;
    private String receiveId;

    public ReceiveStatusPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        // The key is reciveId, spelled so; renaming it changes the request.
        map.put("reciveId", receiveId);
        // This request goes through the login mode of ApiClient.
        addSubscription(ApiClient.getInstance("login").updateStatusByReceiveId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonRespones respones) {
                        // Success is tested before redirect, so only a non-success reply can
                        // trigger onRedirect.
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else if (respones.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Assumes updateStatusByReceiveId emits CommonRespones; any other type
                        // throws ClassCastException here.
                        handleResponse((CommonRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

}
