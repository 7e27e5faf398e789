/*
 * start is the only entry point. It runs the base start, reads phone, pwd and code at that moment,
 * and subscribes to the request on the io scheduler, with results delivered on the Android main
 * thread and the subscription registered through addSubscription. The view receives onStartLoad
 * first, then onSuccess when the reply's isSuccess is true, or onFailed with either the server's
 * errorMessage or the exception's message.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import com.velnorel.lemon.init.ApiClient;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends phone, code and the new pwd to retrievePassword on the "normal" API client and reports the
 * CommonBooleanRespones.
 */
public class ResetPasswordPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private String phone;
    private String code;
    /**
     * All three fields go into the map as set; one that was never set is sent as null.
     */
    private String pwd;

    @Override
    public void start() {
        super.start();
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("pwd",pwd);
        map.put("code",code);
        addSubscription(
                ApiClient.getInstance("normal")
                        .retrievePassword(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultFilterSubscriber() {
                            // Called inside subscribe on the thread that called start, so the view
                            // shows loading before the request runs.
                            @Override
                            public void onStart() {
                                super.onStart();
                                getView().onStartLoad();
                            }

                            public void handleResult(CommonBooleanRespones result) {
                                // A delivered reply may still be a failure; only isSuccess decides
                                // which view call is made.
                                if (result.isSuccess()){
                                    getView().onSuccess(result);
                                }else {
                                    getView().onFailed(true,result.errorMessage);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // The cast assumes retrievePassword emits CommonBooleanRespones; any
                                // other type throws ClassCastException.
                                handleResult((CommonBooleanRespones) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport and parsing errors bypass handleResult but reach the
                                // view through the same onFailed call.
                                super.onError(e);
                                getView().onFailed(true,e.getMessage());
                            }
                        })
        );
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
