/*
 * start is the only entry point. It runs the base start, reads phone, phoneId and code as they
 * stand, and subscribes to the login request on the io scheduler, with results delivered on the
 * Android main thread. The view first receives onStartLoad, then onSuccess for a reply whose
 * isSuccess is true, or onFailed with the server's errorMessage or the exception message. The
 * setters must therefore run before start; later changes matter only if start is called again,
 * which sends a new request.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import com.velnorel.lemon.init.ApiClient;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that sends phone, code and phoneId to loginByPhone on the "login" API client and
 * reports the UserLoginBean to a LoadCallback view.
 */
public class LoginPresenter2 extends BasePresenter2<LoadCallback<UserLoginBean>> {

    private String phone;
    private String code;
    /**
     * All three fields are sent as they are; one that is never set goes into the map as null.
     */
    private String phoneId;

    @Override
    public void start() {
        super.start();
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("phoneId",phoneId);
        map.put("code",code);
        // The subscription is handed to addSubscription on the base presenter rather than kept in
        // this class.
        addSubscription(
                ApiClient.getInstance("login")
                        .loginByPhone(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultFilterSubscriber() {
                                               // Runs synchronously inside subscribe on the thread
                                               // calling start, before any network work, so the
                                               // loading state is shown first.
                                               @Override
                                               public void onStart() {
                                                   super.onStart();
                                                   getView().onStartLoad();
                                               }

                                               public void handleResult(UserLoginBean result) {
                                                   // A parsed reply can still be a failure: isSuccess
                                                   // decides, and the failure text comes from the
                                                   // response's errorMessage field.
                                                   if (result.isSuccess()){
                                                       getView().onSuccess(result);
                                                   }else {
                                                       getView().onFailed(true,result.errorMessage);
                                                   }
                                               }

                                               @Override
                                               public void onNext(Object o) {
                                                   // The subscriber is untyped, so this cast assumes
                                                   // loginByPhone emits UserLoginBean; any other type
                                                   // throws ClassCastException here.
                                                   handleResult((UserLoginBean) o);
                                               }

                                               @Override
                                               public void onError(Throwable e) {
                                                   // Transport and parsing errors land here instead of
                                                   // in handleResult, and the view gets the same
                                                   // onFailed call, this time with the exception's
                                                   // message, which may be null.
                                                   super.onError(e);
                                                   getView().onFailed(true,e.getMessage());
                                               }
                                           }
                        )
        );
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }
}
