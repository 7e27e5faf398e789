/*
 * Sends a friendId to the applyFriend endpoint of ApiClient and reports the CommonRespones result
 * to the LoadCallback view held by BasePresenter2. start triggers the request, so setFriendId must
 * come first; the id is read when the body is built. Requests run on the io scheduler and results
 * are observed on the main thread. Any non-success response goes straight to onFailed; there is no
 * redirect branch.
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

public class FriendInfoPresenter extends BasePresenter2<LoadCallback<CommonRespones>> {

    private String friendId;

    public void requestFriendInfo() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("friendId",friendId);
        // The subscription is registered through addSubscription on the base presenter.
        addSubscription(ApiClient.getInstance("normal")
                        .applyFriend(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultFilterSubscriber<CommonRespones>(){
                            @Override
                            public void onNext(CommonRespones bean) {
                                // A response either succeeds or fails with the server's
                                // errorMessage.
                                if (bean.isSuccess()){
                                    getView().onSuccess(bean);
                                }else {
                                    getView().onFailed(true,bean.errorMessage);
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // onStartLoad reaches the view when the subscription starts.
                                getView().onStartLoad();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Thrown errors go to onFailed with the exception message.
                                getView().onFailed(true,e.getMessage());
                            }
                        })
        );

    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    @Override
    public void start() {
        super.start();
        // super.start runs before the request is sent.
        requestFriendInfo();
    }
}
