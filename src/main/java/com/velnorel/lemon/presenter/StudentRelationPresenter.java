/*
 * start runs the base start, then builds a map from studentId and relation, both set beforehand
 * through the setters, and subscribes to the normal ApiClient. The call runs on the RxJava IO
 * scheduler, and every view callback runs on the Android main thread. The view is told onStartLoad
 * first, then onSuccess when isSuccess holds, or onFailed with a message.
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

/**
 * Sends a student id and relation to addStudent. As a BasePresenter2 subclass it has no
 * redirect handling.
 */
public class StudentRelationPresenter extends BasePresenter2<LoadCallback<CommonBooleanRespones>> {


    private String studentId;
    private String relation;

    @Override
    public void start() {
        super.start();

        Map<String, Object> param = new HashMap<>();
        param.put("studentId", studentId);
        // relation is sent as given, and as a null value if setRelation was never called.
        param.put("relation",relation);


        addSubscription(ApiClient.getInstance("normal")
                .addStudent(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(CommonBooleanRespones respones) {

                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // A rejected response passes the server's errorMessage, and onFailed's
                            // flag is true here and in onError alike.
                            getView().onFailed(true, respones.errorMessage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors from the request reach the view with the exception's message,
                        // which may be null.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes addStudent emits CommonBooleanRespones.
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

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
