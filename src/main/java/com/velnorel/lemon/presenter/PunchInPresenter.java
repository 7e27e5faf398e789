/*
 * Records a punch-in by sending content, optional files, address and punch time to signIn on the
 * login ApiClient, then reports to a LoadCallback view or hands a redirect to the inherited
 * onRedirect. Callers set the four values through the setters before start, which issues the
 * request immediately. The request runs on the IO scheduler, and callbacks arrive on the Android
 * main thread.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 打卡
 */
public class PunchInPresenter extends RedirectPresenter<LoadCallback<CommonBooleanRespones>> {

    private String content;
    private String files;
    private String address;
    private String punchTime;

    public PunchInPresenter(Context context) {
        super(context);
    }


    @Override
    public void start() {
        super.start();
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        // TextUtils.isEmpty is true for null and for an empty string, so files is left out of the
        // map in both cases. content, address and punchTime are always put, as null if unset.
        if (!TextUtils.isEmpty(files))
            param.put("files", files);
        param.put("address", address);
        param.put("punchTime", punchTime);
        addSubscription(ApiClient.getInstance("login")
                .signIn(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(CommonBooleanRespones respones) {
                        // Order matters here: success wins over redirect, and onFailed with the
                        // server's errorMessage is the fallback.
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
                        // The cast assumes signIn emits CommonBooleanRespones.
                        handleResult((CommonBooleanRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoad fires from the subscriber's onStart, before any result or
                        // error callback.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setPunchTime(String punchTime) {
        this.punchTime = punchTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
