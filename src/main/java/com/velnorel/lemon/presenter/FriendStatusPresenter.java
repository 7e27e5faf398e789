/*
 * The view's LoadCallback first gets onStartLoad, then onSuccess or onFailed. start runs the base
 * start and then updateFriendStatus, which reads friendId and status at that moment, builds the
 * request map and subscribes on the io scheduler with delivery on the Android main thread. The
 * subscription is registered through addSubscription.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import com.velnorel.lemon.init.ApiClient;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends friendId and status to doFriendApply on the "normal" API client and reports the
 * CommonRespones to the view.
 */
public class FriendStatusPresenter extends BasePresenter2<LoadCallback<CommonRespones>> {

    private String friendId;
    /**
     * Put into the map as an Integer; if it is never set it is sent as 0, while an unset friendId
     * is sent as null.
     */
    private int status;

    public void updateFriendStatus(){
        Map<String,Object> map = new HashMap<>();
        map.put("friendId",friendId);
        map.put("status",status);
        // onStart runs inside the subscribe call on the thread that called start, so the view
        // shows loading before any network work; onNext and onError arrive on the main thread
        // because of observeOn.
        addSubscription(
                ApiClient.getInstance("normal")
                        .doFriendApply(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultFilterSubscriber(){
                            @Override
                            public void onStart() {
                                super.onStart();
                                getView().onStartLoad();
                            }

                            public void handleResult(CommonRespones result) {
                                // A reply that parsed but has isSuccess false goes to onFailed
                                // with the server's errorMessage, the same view call a transport
                                // error reaches in onError with the exception's message.
                                if (result.isSuccess()){
                                    getView().onSuccess(result);
                                }else {
                                    getView().onFailed(true,result.errorMessage);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                // The cast assumes doFriendApply emits CommonRespones; any
                                // other type throws ClassCastException.
                                handleResult((CommonRespones) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                getView().onFailed(true,e.getMessage());
                            }
                        })
        );
    }

    /**
     * updateFriendStatus can also be called on its own to repeat the request with new setter
     * values; each call adds another subscription.
     */
    @Override
    public void start() {
        super.start();
        updateFriendStatus();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
