/*
 * Submits a student's check-in for a given punch and reports the server's verdict to the view.
 * punchId and studentId are set through setters; start is the only trigger, since checkPunch is
 * private, and the request runs on the io scheduler with results observed on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生签到
 */
public class PunchCheckPresenter extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    /**
     * 签到 id
     */
    private String punchId;
    /**
     * 学生 id
     */
    private String studentId;

    /**
     * 上下文对象
     */
    private Context mContext;

    public PunchCheckPresenter(Context context) {
        mContext = context;
    }


    private void checkPunch() {
        Map<String, Object> params = new HashMap<>();
        params.put("punchId", punchId);
        params.put("studentId", studentId);
        // Registering the subscription lets detachView cancel a check-in still in flight; each
        // start call sends a new request, so calling it twice posts the check-in twice.
        addSubscription(ChatApiService.withMode("normal")
                .addPunch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>()  {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Called synchronously from subscribe on the thread that invoked start,
                        // before the request leaves it.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(CommonBooleanRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // When the reply says the check-in did not succeed, the view gets
                            // onFailed with the server message.
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }


    @Override
    public void start() {
        super.start();
        checkPunch();
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
