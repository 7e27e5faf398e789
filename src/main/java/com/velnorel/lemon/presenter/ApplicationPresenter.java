/*
 * Fetches application data for one user through the Rx API client and reports the outcome to a
 * LoadCallback view. The caller sets the user id, then start() runs the base start logic and sends
 * the request. The request runs on the io scheduler, and results are delivered on the Android main
 * thread. A response leads to onSuccess, to onFailed, or to the base redirect handling; transport
 * errors also end in onFailed.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.velnorel.lemon.init.ApiClient;

public class ApplicationPresenter extends RedirectPresenter<LoadCallback<ApplicationBean>> {

    /**
     * Sent as the userId request parameter; it stays null unless setUserId runs before start().
     */
    private String userId;

    public ApplicationPresenter(Context context) {
        super(context);
    }

    public void loadApplication() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        addSubscription(ApiClient.getInstance("normal")
                .getApplications(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted object is cast to ApplicationBean, so getApplications must
                        // emit that type or a ClassCastException is thrown here.
                        handleResult((ApplicationBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    // Success is checked before redirect, so a bean flagged as both is shown as a
                    // success; otherwise the server's errorMessage goes to onFailed.
                    public void handleResult(ApplicationBean entity) {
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
                        // Lets the view show its loading state before any result arrives.
                        getView().onStartLoad();
                    }
                }));
    }


    @Override
    public void start() {
        super.start();
        loadApplication();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onRedirect() {
        super.onRedirect();
    }

}
