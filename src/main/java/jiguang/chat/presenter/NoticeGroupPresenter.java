/*
 * Loads a notice's details for a group through ChatApiService in normal mode, on an io thread with
 * results on the main thread. It reports to a LoadCallback view: onStartLoad first, then
 * onSuccess, a redirect through RedirectPresenter, or onFailed with the error text. groupId,
 * noticeId and, when wanted, type must be set before start.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.NoticeDetailsItemBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeGroupPresenter extends RedirectPresenter<LoadCallback<NoticeDetailsItemBean>>{

    private String noticeId;
    private String groupId;
    private String type;

    private Context context;

    public NoticeGroupPresenter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadNotice(){
        Map<String,Object> map = new HashMap<>();
        // groupId and noticeId are always put, even when null, while type below is optional.
        map.put("groupId",groupId);
        map.put("noticeId",noticeId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the type key out of
        // the request.
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        addSubscription(ChatApiService.withMode("normal")
                .getNoticeDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(NoticeDetailsItemBean result) {
                        // Success is checked before redirect when a response reports both; any
                        // other result goes to onFailed with errorMessage.
                        if (result.isSuccess()){
                            getView().onSuccess(result);
                        } else if (result.isRedirect()){
                            onRedirect();
                        } else {
                            getView().onFailed(true, result.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult(((NoticeDetailsItemBean) o));
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStartLoad runs after the base onStart and before any result arrives.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadNotice();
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
