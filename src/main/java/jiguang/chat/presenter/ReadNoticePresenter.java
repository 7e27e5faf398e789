/*
 * Requests the read status of a notice for a group, filtered by readState and type, and passes the
 * reply to the view. Four values are set through setters and read when start calls the private
 * fetchReadNotice, so setting them afterwards has no effect on a request already sent.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.ReadNoticeBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadNoticePresenter extends BasePresenter2<MemberListView<ReadNoticeBean>> {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 公告 id
     */
    private String noticeId;
    private String groupId;
    private String type;
    private int readState;

    public ReadNoticePresenter(Context context) {
        mContext = context;
    }

    private void fetchReadNotice() {
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", noticeId);
        params.put("groupId", groupId);
        // readState is an int, so it is sent as 0 when setReadState was never called, never as
        // null.
        params.put("readState", readState);
        // type, noticeId and groupId are strings and go in as null when unset.
        params.put("type", type);
        addSubscription(ChatApiService.withMode("normal")
                .getReadNotice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<ReadNoticeBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(ReadNoticeBean bean) {
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else {
                            // Failure replies carry the server's errorMessage to the view.
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Exceptions from the request or parsing use their message instead.
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }


    @Override
    public void start() {
        super.start();
        // Each start sends a fresh request; the subscription is kept until detachView.
        fetchReadNotice();
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
