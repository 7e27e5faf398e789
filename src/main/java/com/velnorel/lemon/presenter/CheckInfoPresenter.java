/*
 * Loads one page of check records for a user and date and reports them to a LoadCallback view. The
 * caller sets userId and dateTime, then start() builds the request with the page number and a
 * fixed size of 10. The request runs on the io scheduler and results are delivered on the main
 * thread. Responses split into success, a redirect to the base handling, or failure with the
 * server's message.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CheckInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.velnorel.lemon.init.ApiClient;

public class CheckInfoPresenter extends RedirectPresenter<LoadCallback<CheckInfoBean>> {


    private String userId;
    /**
     * Starts at 1 and is sent as the page parameter.
     */
    private int page = 1;
    /**
     * Sent as dateTime exactly as given; it is null unless setDateTime runs before start().
     */
    private String dateTime;

    public CheckInfoPresenter(Context context) {
        super(context);
    }

    private void loadCheckInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("dateTime", dateTime);
        params.put("page", page);
        // The page size is fixed at 10 records per request.
        params.put("size", 10);
        addSubscription(ApiClient.getInstance("normal")
                .getCheckInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CheckInfoBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    public void handleResult(CheckInfoBean entity) {
                        // Success is checked before redirect, so a bean marked as both counts as a
                        // success.
                        if (entity.isSuccess()) {
                            getView().onSuccess(entity);
                        } else if (entity.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, entity.errorMessage);
                        }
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
        // loadCheckInfo is private, so start() is the only way to send this request.
        loadCheckInfo();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

}
