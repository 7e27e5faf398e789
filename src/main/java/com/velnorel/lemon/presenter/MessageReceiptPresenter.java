/*
 * Reports received messages to the server by sending their receive ids to
 * updateMultipleMessageStatus, then tells the attached LoadCallback view how it went.
 * setReceiveIds must precede start(). start runs the base start and then sendReceipt, which
 * subscribes on io and delivers results on the main thread. Each reply is either success or
 * failure with the server message, with no redirect handling.
 */
package com.velnorel.lemon.presenter;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息接收回执实现
 */

public class MessageReceiptPresenter extends BasePresenter2<LoadCallback<CommonRespones>> {
    /**
     * A single string sent as is under msgReceiveIds; this class does not split or check it.
     */
    private String receiveIds;

    private void sendReceipt() {
        Map<String, Object> map = new HashMap<>();
        map.put("msgReceiveIds", receiveIds);
        // Goes through the normal mode of ApiClient.
        addSubscription(ApiClient.getInstance("normal").updateMultipleMessageStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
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
                        // Assumes updateMultipleMessageStatus emits CommonRespones; any other type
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

    @Override
    public void start() {
        super.start();
        // The base start runs before the receipt request is issued.
        sendReceipt();
    }

    public void setReceiveIds(String receiveIds) {
        this.receiveIds = receiveIds;
    }
}
