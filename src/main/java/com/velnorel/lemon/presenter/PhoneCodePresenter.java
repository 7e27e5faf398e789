/*
 * Checks a phone verification code by sending the phone number and code to testPhoneCode, and
 * reports the CommonBooleanRespones to the attached LoadCallback view. setPhone and setCode come
 * before start(), which subscribes on io and observes on the main thread. A reply is either
 * success or failure with the server message. Errors thrown on the way are reported with the
 * exception message.
 */
package com.velnorel.lemon.presenter;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手机验证码
 */

public class PhoneCodePresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    /**
     * Both fields are null until their setters run and are sent as is under the keys code and
     * phone.
     */
    private String code;
    private String phone;

    @Override
    public void start() {
        super.start();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // Goes through the normal mode of ApiClient.
        addSubscription(ApiClient.getInstance("normal").testPhoneCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(CommonBooleanRespones respones) {
                        if (respones.isSuccess()) {
                            // The whole response goes to the view; this class does not read its
                            // payload.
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
                        // Assumes testPhoneCode emits CommonBooleanRespones; any other type throws
                        // ClassCastException here.
                        handleResponse((CommonBooleanRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The view is told that loading began before any reply.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
