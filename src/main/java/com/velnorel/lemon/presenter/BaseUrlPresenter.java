/*
 * Asks the API for domain data at startup and hands it to a LoadCallback view. start() sends an
 * empty parameter map through the client obtained with the get_base_url flag. The request runs on
 * the io scheduler and results are delivered on the main thread. A false result reaches onFailed
 * with an empty message, and there is no redirect branch.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.DomainBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.velnorel.lemon.init.ApiClient;

public class BaseUrlPresenter extends RedirectPresenter<LoadCallback<DomainBean>> {

    public BaseUrlPresenter(Context context) {
        super(context);
    }


    @Override
    public void start() {
        super.start();

        // The domain request takes no parameters, so the map stays empty.
        HashMap<String, Object> hashMap = new HashMap<>();
        addSubscription(ApiClient.getInstanceWithFlag("get_base_url", true).getDomain(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultFilterSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((DomainBean) o);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().onFailed(true, e.getMessage());
            }

            public void handleResult(DomainBean entity) {
                if (entity.isResult()) {
                    getView().onSuccess(entity);
                } else {
                    // No error text is available on this path, so the view receives an empty
                    // string.
                    getView().onFailed(true, "");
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
