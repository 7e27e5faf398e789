/*
 * Sends a student id to deleteStudent on the normal ApiClient and reports the result to a
 * LoadCallback view. setStudentId must be called before start, which builds the map and subscribes
 * immediately. The request runs on the IO scheduler, and results are delivered on the Android main
 * thread. The view sees onStartLoad, then onSuccess for a successful response or onFailed
 * otherwise.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter2;
import jiguang.chat.presenter.LoadCallback;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentQueryPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {

    private String studentId;

    @Override
    public void start() {
        super.start();
        Map<String, Object> param = new HashMap<>();
        // An unset studentId is sent as a null map value.
        param.put("studentId", studentId);
        addSubscription(ApiClient.getInstance("normal")
                .deleteStudent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(CommonBooleanRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // Without a redirect check, every unsuccessful response lands here
                            // with the server's errorMessage.
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parsing errors carry the exception's message, which may be
                        // null.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes deleteStudent emits CommonBooleanRespones.
                        handleResult((CommonBooleanRespones) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
