/*
 * Fetches an unread count through the Rx ApiClient with a fixed type of 1 and reports the
 * CommonRespones to a LoadCallback view. The class extends BasePresenter2 and takes no constructor
 * arguments. start triggers the load, which runs on an IO thread and reports on the main thread.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypeRequestPresenter extends BasePresenter2<LoadCallback<CommonRespones>> {

    @Override
    public void start() {
        super.start();
        loadTypeData();
    }

    private void loadTypeData() {
        Map<String, Object> params = new HashMap<>();
        // type is always 1; no setter changes it.
        params.put("type", 1);
        addSubscription(ApiClient.getInstance("normal").getUnreadCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs on subscribe, before the request, so the view shows loading first.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonRespones) o);
                    }

                    // Only two outcomes are handled: every response that is not a success goes to
                    // onFailed with its errorMessage.
                    public void handleResponse(CommonRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }
                }));
    }
}
