/*
 * Fetches the schedule for one class from the chat API and reports the outcome to an attached
 * MemberListView. Call setClassId before start, because start builds the request from the classId
 * field straight away. The request runs on the IO scheduler and its callbacks arrive on the
 * Android main thread. The subscription is registered through addSubscription. A response ends in
 * one of three ways: success, a redirect passed to onRedirect, or failure carrying the server's
 * message.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.ClassScheduleBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassScheduleTask extends RedirectPresenter<MemberListView<ClassScheduleBean>> {

    private Context context;
    private String classId;

    public ClassScheduleTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        fetchSchedule();
    }

    private void fetchSchedule() {
        Map<String, Object> params = new HashMap<>();
        // If setClassId was never called, classId is null and goes into the map as a null value.
        params.put("classId", classId);
        addSubscription(ChatApiService
                .withMode("normal")
                .getClassSchedule(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<ClassScheduleBean>(){

                    @Override
                    public void onNext(ClassScheduleBean response) {
                        // There are three branches. Success goes to onSuccess. A redirect flag
                        // calls onRedirect instead of reporting a failure. Anything else passes
                        // errorMessage to onFailed with true as the first argument.
                        if (response.isSuccess()){
                            getView().onSuccess(response);
                        } else if (response.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, response.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first; then the view gets the exception
                        // message, which can be null.
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoad fires when the subscription starts, before any result
                        // arrives.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
