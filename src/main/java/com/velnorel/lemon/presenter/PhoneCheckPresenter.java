/*
 * The view's LoadCallback gets onStartLoad when the request begins. start runs the base start and
 * then the private checkPhone, the only place the request is made. checkPhone reads phoneId at
 * that moment, sends it to the normal API client on the io scheduler and delivers results on the
 * Android main thread. The constructor's Context is passed to RedirectPresenter, and the
 * subscription is registered with addSubscription.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.velnorel.lemon.init.ApiClient;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks phoneId through getDevices. When the server flags a redirect, RedirectPresenter's
 * onRedirect handles it instead of the view's failure path.
 */
public class PhoneCheckPresenter extends RedirectPresenter<LoadCallback<CommonStringRespones>> {


    /**
     * Read only when start runs; if it was never set, null goes into the map.
     */
    private String phoneId;

    public PhoneCheckPresenter(Context context) {
        super(context);
    }

    private void checkPhone(){
        Map<String,Object> map = new HashMap<>();
        map.put("phoneId",phoneId);
        addSubscription(
                ApiClient.getInstance("normal")
                        .getDevices(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultFilterSubscriber(){
                            @Override
                            public void onStart() {
                                super.onStart();
                                // Called inside subscribe on the thread that called start, so
                                // loading shows before the request is made.
                                getView().onStartLoad();
                            }

                            public void handleResult(CommonStringRespones result) {
                                // There are three outcomes: isSuccess true goes to onSuccess;
                                // false with isRedirect true calls onRedirect, and the view gets
                                // no onFailed; any other false reports the server's errorMessage.
                                if (result.isSuccess()){
                                    getView().onSuccess(result);
                                }else {
                                    if (result.isRedirect()){
                                        onRedirect();
                                    }else {
                                        getView().onFailed(true,result.errorMessage);
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // The cast assumes getDevices emits CommonStringRespones;
                                // any other type throws ClassCastException.
                                handleResult((CommonStringRespones) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors never reach onRedirect; they always end in onFailed with
                                // the exception's message.
                                super.onError(e);
                                getView().onFailed(true,e.getMessage());
                            }
                        })
        );
    }

    @Override
    public void start() {
        super.start();
        checkPhone();
    }


    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }
}
