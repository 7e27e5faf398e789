/*
 * Fetches the apply list through the Rx ApiClient's getApplyList and hands the RelatedFriendsBean
 * result to a LoadCallback view. start triggers the load, which runs on an IO thread and reports
 * on the main thread. Each response is routed to success, redirect or failure.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelatedFriendsPresenter extends RedirectPresenter<LoadCallback<RelatedFriendsBean>> {
    public RelatedFriendsPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        loadRelatedFriends();
    }

    private void loadRelatedFriends() {
        // No parameters are added, so the map is sent empty.
        HashMap<String, Object> params = new HashMap<>();
        addSubscription(ApiClient.getInstance("normal").getApplyList(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DefaultFilterSubscriber() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart fires on subscribe, before the request, so the view enters its loading
                // state first.
                getView().onStartLoad();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFailed(true, e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((RelatedFriendsBean) o);
            }

            public void handleResponse(RelatedFriendsBean bean) {
                // Success is checked before redirect, so the redirect flag only counts on a
                // response that did not succeed.
                if (bean.isSuccess()) {
                    getView().onSuccess(bean);
                } else if (bean.isRedirect()) {
                    onRedirect();
                } else {
                    getView().onFailed(true, bean.errorMessage);
                }
            }
        }));
    }
}
