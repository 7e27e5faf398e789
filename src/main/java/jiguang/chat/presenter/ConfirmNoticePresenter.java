/*
 * Sends a request that marks one notice as read for a group member and reports the outcome to a
 * list view. The three ids are set through setters, then start builds the parameter map and issues
 * the call. Replies are delivered on the main thread, and the subscription is held by the base
 * class so detachView can cancel it.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 确认公告
 */
public class ConfirmNoticePresenter extends BasePresenter2<MemberListView<CommonRespones>> {

    private String groupId;
    private String noticeId;
    private String userId;
    private Context mContext;

    public ConfirmNoticePresenter(Context context) {
        this.mContext = context;
    }

    public void confirmNotice() {
        // Fields not set beforehand go in as null values, which HashMap accepts.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("noticeId", noticeId);
        params.put("userId", userId);
        addSubscription(ChatApiService.withMode("normal")
                .readNotice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonRespones>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs synchronously inside subscribe, on the thread that called
                        // confirmNotice, before subscribeOn moves the work to the io scheduler.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(CommonRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // A reply that parses but reports failure goes through the same
                            // onFailed path as a transport error, carrying the server's message.
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                })
        );
    }


    @Override
    public void start() {
        super.start();
        confirmNotice();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
