/*
 * Loads the details of one punch and reports them to a MemberListView, sending redirect replies to
 * onRedirect from the base class. Only punchId is sent. classId, userId and extra are stored by
 * their setters but are not part of the request. start runs the base start and then
 * loadPunchDetails, which requests on the IO scheduler and handles the reply on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchDetailsBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PunchDetailsPresenter extends RedirectPresenter<MemberListView<PunchDetailsBean>> {
    private String punchId;
    private String classId;
    private String userId;
    private String extra;

    /**
     * The simple class name, used as the log tag in onError.
     */
    private String tag = getClass().getSimpleName();
    private Context context;

    public PunchDetailsPresenter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadPunchDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("punchId", punchId);

        addSubscription(ChatApiService.withMode("normal")
                .getPunchDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(PunchDetailsBean punchDetails) {
                        // Checked in the order success, redirect, failure, so a bean that reports
                        // both success and redirect is treated as success.
                        if (punchDetails.isSuccess()) {
                            getView().onSuccess(punchDetails);
                        } else if (punchDetails.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, punchDetails.errorMessage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Logged before the view is told, so the failure appears in the log
                        // whatever the view does with it.
                        Log.e(tag, "onError: " + e.getMessage());
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object punchDetails) {
                        handleBean((PunchDetailsBean) punchDetails);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Called as the subscription begins, ahead of the IO request.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadPunchDetails();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
