/*
 * Deletes one item through the chat API's deleteInteresting call and reports the outcome to an
 * attached MemberListView. The item id is taken from a DeleteNoticeBean set by setNotice, which
 * must happen before start; otherwise reading noticeId throws NullPointerException. The request
 * runs on the IO scheduler, callbacks arrive on the main thread, and the subscription is
 * registered with addSubscription.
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

public class DeleteThingTask extends BasePresenter2<MemberListView<CommonBooleanRespones>> {

    private Context context;
    private DeleteNoticeBean notice;

    public DeleteThingTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        super.start();
        deleteThing();
    }

    private void deleteThing() {
        Map<String, Object> params = new HashMap<>();
        // The bean's noticeId field is sent under the key "thingId".
        params.put("thingId", notice.noticeId);
        addSubscription(ChatApiService
                .withMode("normal")
                .deleteInteresting(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonBooleanRespones>(){

                    @Override
                    public void onNext(CommonBooleanRespones response) {
                        // Any response that is not a success, with no redirect case here, goes to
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
                        // The view enters its loading state when the subscription starts, before
                        // any result arrives.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setNotice(DeleteNoticeBean notice) {
        this.notice = notice;
    }
}
