/*
 * Loads the departments of one organisation through the RxJava ApiClient and reports to the
 * LoadCallback view held by RedirectPresenter. start triggers the request, so setOrgId must be
 * called before it; the id is read when the body is built. Work runs on the io scheduler and
 * results are observed on the main thread, where the view sees onStartLoad first and then one of
 * onSuccess, onRedirect or onFailed.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgDeptPresenter extends RedirectPresenter<LoadCallback<OrgAndDeptBean>> {

    private String orgId;

    public OrgDeptPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        // super.start runs before the request.
        loadOrgDepts();
    }

    private void loadOrgDepts(){
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("orgId",orgId);
        // The subscription goes to the base presenter through addSubscription.
        addSubscription(ApiClient.getInstance("normal")
                .getOrgDeptList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<OrgAndDeptBean>(){
                    @Override
                    public void onNext(OrgAndDeptBean bean) {
                        // isSuccess is checked first, then isRedirect; anything else fails with
                        // the server's errorMessage.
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
                        // Fired when the subscription starts, before any response.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors reach the same onFailed as server failures, carrying the
                        // exception message.
                        getView().onFailed(true,e.getMessage());
                    }
                }));
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
