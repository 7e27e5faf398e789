/*
 * Submits an organisation registration, built from a RegisterIndentifyInfoBean, through the Rx
 * ApiClient's login instance and reports the UserLoginBean to a LoadCallback view. setRequest must
 * run before start, which converts the bean to a map, sends it on an IO thread and reports on the
 * main thread.
 */
package com.velnorel.lemon.presenter;

import com.alibaba.fastjson.JSONObject;
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.galtalin.baselib.utils.GsonUtils;

import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLoginPresenter extends BasePresenter2<LoadCallback<UserLoginBean>> {
    private RegisterIndentifyInfoBean request;

    public void setRequest(RegisterIndentifyInfoBean request) {
        this.request = request;
    }

    @Override
    public void start() {
        super.start();

        // The bean goes through a JSON round trip: GsonUtils serialises it and fastjson parses the
        // result, so its fields become the key/value pairs of the request map.
        Map map = (Map) JSONObject.parse(GsonUtils.toJson(request));

        addSubscription(ApiClient.getInstance("login").registerOrgan(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultFilterSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                getView().onStartLoad();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFailed(true, e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((UserLoginBean) o);
            }

            public void handleResponse(UserLoginBean bean) {
                // Only success or failure is handled; no redirect check is made.
                if (bean.isSuccess()) {
                    getView().onSuccess(bean);
                } else  {

                    getView().onFailed(true, bean.errorMessage);
                }
            }
        }));
    }
}
