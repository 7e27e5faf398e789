/*
 * Deletes one punch record through the chat API's deletePunch call and reports the outcome to an
 * attached MemberListView. The id comes from a DeleteNoticeBean set by setNotice, which must be
 * called before start or start throws NullPointerException. Work runs on the IO scheduler,
 * callbacks arrive on the main thread, and the subscription is registered with addSubscription.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DeleteNoticeBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeletePunchTask extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    private Context context;
    private DeleteNoticeBean notice;

    public DeletePunchTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        deletePunch();
    }

    private void deletePunch() {
        Map<String, Object> params = new HashMap<>();
        // The bean's noticeId field is sent under the key "punchId". For example, a bean with
        // noticeId "7" sends punchId=7.
        params.put("punchId", notice.noticeId);
        addSubscription(ChatApiService
                .withMode("normal")
                .deletePunch(params)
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
                        // Base handling runs first; then the exception message, which may be null,
                        // goes to onFailed.
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoad is called when the subscription starts, before the request
                        // finishes.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setNotice(DeleteNoticeBean notice) {
        this.notice = notice;
    }
}
