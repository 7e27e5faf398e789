/*
 * Searches the user's friends by keyword through the Rx ApiClient's findMyFriends and reports the
 * result to a LoadCallback view. Calling setKeyWords and then start builds the query, subscribes
 * on an IO thread and delivers on the main thread. Each response is routed to success, redirect or
 * failure.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendSearchPresenter extends RedirectPresenter<LoadCallback<RelatedFriendsBean>> {
    private String keyWords;

    public FriendSearchPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        loadSearchResults();
    }

    private void loadSearchResults() {
        Map<String, Object> params = new HashMap<>();
        // A null or empty keyword sends an empty map, so the search goes out with no filter at
        // all.
        if (!TextUtils.isEmpty(keyWords)) {
            params.put("keyWords", keyWords);
        }
        addSubscription(ApiClient.getInstance("normal").findMyFriends(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Called on subscribe, before any result, so the view can show loading
                        // before the network call.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the stream emits RelatedFriendsBean; any other type
                        // fails it.
                        handleResponse((RelatedFriendsBean) o);
                    }

                    public void handleResponse(RelatedFriendsBean bean) {
                        // Order matters: success wins over redirect, and only a bean that is
                        // neither reaches onFailed with its errorMessage.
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

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }
}
