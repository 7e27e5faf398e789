/*
 * Asks the server to remove one friend and reports the result to the attached LoadCallback view.
 * setFriendId must come before start(). start() runs the base start and then the private
 * deleteFriend, which wraps the id in a one-entry map and subscribes on io with results on the
 * main thread. Replies go to onSuccess, to onRedirect when the reply is a redirect, or to onFailed
 * with the server message. Errors thrown on the way go to onFailed with the exception message.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除好友
 */

public class FriendDeletePresenter extends RedirectPresenter<LoadCallback<CommonRespones>> {

    /**
     * Read only when deleteFriend builds its map, so a later setFriendId does not affect a request
     * already sent.
     */
    private String friendId;

    public FriendDeletePresenter(Context context) {
        super(context);
    }

    private void deleteFriend() {
        Map<String, Object> map = new HashMap<>();
        map.put("friendId", friendId);
        // The deletion is sent through deleteFriend on the "normal" client, under the key
        // "friendId".
        addSubscription(ApiClient.getInstance("normal").deleteFriend(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    // Success is checked first; only a non-success reply can reach the redirect
                    // branch.
                    public void handleResponse(CommonRespones respones) {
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
                        // Assumes deleteFriend emits CommonRespones; any other type throws
                        // ClassCastException here.
                        handleResponse((CommonRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        // The base start runs first, and only then is the delete request issued.
        deleteFriend();
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

}
