/*
 * start runs the base start and then loadOrgAndDept, which sends orgId and userName to the normal
 * ApiClient; both must be set before start. The request runs on the RxJava IO scheduler, and its
 * results arrive on the Android main thread. There the subscriber turns them into onStartLoad,
 * then onSuccess, a redirect or onFailed.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.OrgAndDeptBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads organisation and department data for orgId and userName through searchSignUserByName, and
 * reports the result to a LoadCallback view.
 */
public class OrgAndDeptPresenter extends RedirectPresenter<LoadCallback<OrgAndDeptBean>> {

    private String orgId;
    private String userName;

    public OrgAndDeptPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        loadOrgAndDept();
    }

    private void loadOrgAndDept() {
        Map<String, Object> param = new HashMap<>();
        // Unset fields are still put into the map as null values, which HashMap accepts.
        param.put("orgId", orgId);
        param.put("userName", userName);
        addSubscription(ApiClient.getInstance("normal")
                .searchSignUserByName(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(OrgAndDeptBean bean) {
                        // A bean counted as successful goes to the view even if its redirect flag
                        // is also set. A redirect calls the inherited onRedirect, and the view
                        // gets neither onSuccess nor onFailed.
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The boolean passed here and for a rejected bean is true in both failure
                        // paths.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes searchSignUserByName emits OrgAndDeptBean. Any other type
                        // throws ClassCastException.
                        handleResult((OrgAndDeptBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
