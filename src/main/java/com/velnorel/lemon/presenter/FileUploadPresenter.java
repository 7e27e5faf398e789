/*
 * Sends a token, user id, file path and file name to the modifyPersonHeader call of the normal
 * ApiClient and reports the outcome to a LoadCallback view. start triggers the request, which runs
 * on the RxJava IO scheduler, while every view callback is delivered on the Android main thread.
 * The view sees onStartLoad when the subscriber starts, then onSuccess or onFailed.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.BasicInfoBean;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUploadPresenter extends BasePresenter2<LoadCallback<BasicInfoBean>> {

    private String token;
    private String userId;
    private String filePath;
    private String fileName;

    private void uploadFile() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", token);
        param.put("userId", userId);
        param.put("filePath", filePath);
        param.put("fileName", fileName);
        addSubscription(ApiClient.getInstance("normal")
                .modifyPersonHeader(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(BasicInfoBean bean) {
                        // A response whose sign flag is false is reported with an empty message,
                        // unlike onError, which passes the exception's message.
                        if (bean.isSign()) {
                            getView().onSuccess(bean);
                        } else {
                            getView().onFailed(true, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BasicInfoBean) o);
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
        // The request is issued only after the base start has run.
        uploadFile();
    }
}
