/*
 * Loads the user list of one department through the RxJava ApiClient and reports the outcome to
 * the LoadCallback view held by RedirectPresenter. start triggers the request, so setDeptId must
 * be called first, because the id is read only when the request body is built. The network work is
 * subscribed on the io scheduler and observed on the Android main thread, so every view callback
 * runs on the main thread. deptName is only stored for callers through its getter and is not sent.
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

public class DeptPresenter extends RedirectPresenter<LoadCallback<OrgAndDeptBean>> {
    private String deptId;
    private String deptName;

    public DeptPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        // super.start runs first so the base presenter is set up before the request.
        loadDept();
    }

    private void loadDept(){
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("deptId",deptId);
        // The subscription is handed to the base presenter's addSubscription instead of being kept
        // in this class.
        addSubscription(ApiClient.getInstance("normal")
                .getOrgUserList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<OrgAndDeptBean>(){
                    @Override
                    public void onNext(OrgAndDeptBean bean) {
                        // isSuccess is checked before isRedirect, so a redirect flag only matters
                        // on a failed response; any other failure goes to onFailed with the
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
                        // The view hears onStartLoad as the subscription starts, before any
                        // result.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport or parse errors take the same onFailed path as server
                        // failures, with the exception message instead of errorMessage.
                        getView().onFailed(true,e.getMessage());
                    }
                }));
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }


    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }
}
