/*
 * Sends a password change request and reports the outcome to the attached LoadCallback view.
 * Callers set the old and new password through the setters, then call start(). start() builds the
 * request map, runs the call on an io thread and delivers results on the Android main thread. Each
 * reply is sorted into success, redirect through onRedirect, or failure with the server's
 * errorMessage. A thrown error is also reported as a failure, with the exception message.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 */

public class ChangePasswordPresenter extends RedirectPresenter<LoadCallback<CommonStringRespones>> {

    /**
     * Null until setOldPassword runs; start() sends whatever both password fields hold at that
     * moment.
     */
    private String oldPassword;
    private String newPassword;

    public ChangePasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        Map<String, Object> map = new HashMap<>();
        // The server keys are oldPas and newPassWord, spelled exactly so; changing their case or
        // spelling changes the request.
        map.put("oldPas", oldPassword);
        map.put("newPassWord", newPassword);
        // subscribeOn puts the network call on the io scheduler, and observeOn moves every
        // callback below to the main thread, so the getView() calls reach the UI on the main
        // thread.
        addSubscription(ApiClient.getInstance("normal").updatePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonStringRespones respones) {
                        // Success is tested before redirect, so a reply flagged as both is treated
                        // as success and onRedirect runs only for a non-success reply.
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
                        // The subscriber receives plain Objects; the cast assumes updatePassword
                        // emits CommonStringRespones and throws ClassCastException for anything
                        // else.
                        handleResponse((CommonStringRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs when the subscription starts, before any reply, so the view can
                        // show progress first.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

}
