/*
 * Calls sendCode on the normal ApiClient with a phone number and a send type, and reports the
 * outcome to a LoadCallback view. Both values are set before start, which issues the request at
 * once. The work runs on the IO scheduler and the callbacks on the Android main thread, starting
 * with onStartLoad.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodePresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private String phone;
    /**
     * sendType defaults to 0 and is put into the map as a boxed Integer, not a string.
     */
    private int sendType;

    @Override
    public void start() {
        super.start();

        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("sendType", sendType);
        addSubscription(ApiClient.getInstance("normal")
                .sendCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(CommonBooleanRespones respones) {
                        // With no redirect branch, any unsuccessful response goes to onFailed with
                        // the server's errorMessage.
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
                        // The cast assumes sendCode emits CommonBooleanRespones.
                        handleResult((CommonBooleanRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
