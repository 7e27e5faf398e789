/*
 * Deletes one notice through the chat API and reports the outcome to an attached MemberListView.
 * Call setNotice before start, because start reads notice.noticeId at once; a null notice throws
 * NullPointerException there. The request runs on the IO scheduler, its callbacks arrive on the
 * main thread, and the subscription is registered with addSubscription from BasePresenter2.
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

public class DeleteNoticeTask extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    private Context context;
    private DeleteNoticeBean notice;

    public DeleteNoticeTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        deleteNotice();
    }

    private void deleteNotice() {
        Map<String, Object> params = new HashMap<>();
        // Only the notice id is sent, under the key "noticeId".
        params.put("noticeId", notice.noticeId);
        addSubscription(ChatApiService
                .withMode("normal")
                .deleteNotice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>(){

                    @Override
                    public void onNext(CommonBooleanRespones response) {
                        // There is no redirect branch, so every non-success response goes to
                        // onFailed with the server's errorMessage.
                        if (response.isSuccess()){
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first; then the exception message, possibly null,
                        // goes to onFailed.
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onStart() {
                        // The view is told that loading has begun when the subscription starts,
                        // before the request completes.
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setNotice(DeleteNoticeBean notice) {
        this.notice = notice;
    }
}
