/*
 * Calls the API's loginOut with an empty parameter map when started and reports the response to a
 * LoadCallback view. The request runs on the io scheduler and results arrive on the main thread.
 * When the subscription starts, the view gets onStartLoad, and later either onSuccess or onFailed.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.velnorel.lemon.init.ApiClient;

public class CommonBooleanPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    @Override
    public void start() {
        super.start();
        // loginOut is sent with no parameters.
        HashMap<String, Object> hashMap = new HashMap<>();
        addSubscription(ApiClient.getInstance("normal").loginOut(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultFilterSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((CommonBooleanRespones) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFailed(true, e.getMessage());
            }

            public void handleResult(CommonBooleanRespones entity) {
                // There is no redirect branch here: any unsuccessful bean goes to onFailed with
                // the server's errorMessage.
                if (entity.isSuccess()) {
                    getView().onSuccess(entity);
                } else {
                    getView().onFailed(true, entity.errorMessage);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                getView().onStartLoad();
            }
        }));
    }
}
