/*
 * Ends one punch through the chat API's stopPunch call and reports the outcome to an attached
 * MemberListView. Call setPunch before start, because start reads punch.punchId immediately; a
 * null punch throws NullPointerException. The request runs on the IO scheduler, results come back
 * on the main thread, and the subscription is registered with addSubscription.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.EndPunchBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EndPunchTask extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    private Context context;
    private EndPunchBean punch;

    public EndPunchTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        endPunch();
    }

    private void endPunch() {
        Map<String, Object> params = new HashMap<>();
        // Only the punch id is sent, under the key "punchId".
        params.put("punchId", punch.punchId);
        addSubscription(ChatApiService
                .withMode("normal")
                .stopPunch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>(){

                    @Override
                    public void onNext(CommonBooleanRespones response) {
                        // There is no redirect branch, so any non-success response goes to
                        // onFailed with the server's errorMessage.
                        if (response.isSuccess()){
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first; then the exception message, which can be null,
                        // goes to onFailed.
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoad fires as the subscription starts, before the request
                        // completes.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setPunch(EndPunchBean punch) {
        this.punch = punch;
    }
}
