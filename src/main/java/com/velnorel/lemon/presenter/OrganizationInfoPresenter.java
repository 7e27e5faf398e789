/*
 * Requests the organisation info with an empty body through the RxJava ApiClient and reports the
 * OrganizationInfoBean to the LoadCallback view held by RedirectPresenter. The whole request is
 * built and sent inside start, observed on the main thread, with success, redirect and failure
 * routed to the view.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationInfoPresenter extends RedirectPresenter<LoadCallback<OrganizationInfoBean>> {
    public OrganizationInfoPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        // The body stays empty; no parameter is added by this class.
        HashMap<String, Object> requestBody = new HashMap<>();
        addSubscription(ApiClient.getInstance("normal")
                .getOrganizationInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<OrganizationInfoBean>(){
                    @Override
                    public void onNext(OrganizationInfoBean bean) {
                        // Success is tested before the redirect flag; otherwise the view gets the
                        // server's errorMessage.
                        if (bean.isSuccess()){
                            getView().onSuccess(bean);
                        }else if (bean.isRedirect()){
                            onRedirect();
                        }else {
                            getView().onFailed(true,bean.errorMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The view gets onStartLoad when the subscription starts.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Exceptions go to onFailed with their message.
                        getView().onFailed(true,e.getMessage());
                    }
                }));
    }
}
