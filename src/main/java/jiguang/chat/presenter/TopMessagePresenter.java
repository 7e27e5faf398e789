/*
 * Fetches the top message of a group, optionally scoped to a student, and passes it to a
 * MemberListView. Callers set groupId, may set studentId, then call start, which runs the base
 * start before loadTopMessage. The request always asks for page 1 with one entry. It runs on the
 * IO scheduler and is handled on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.TopMsgBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopMessagePresenter extends BasePresenter2<MemberListView<TopMsgBean>> {
    private String groupId;
    private String studentId;
    private String extraId;

    private Context context;

    public TopMessagePresenter(Context context) {
        this.context = context;
    }

    private void loadTopMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        // An empty or null studentId drops the key, so the request then carries only groupId and
        // the paging values.
        if (!TextUtils.isEmpty(studentId))
            map.put("studentId", studentId);
        // pageNum 1 with pageSize 1 limits the reply to a single item, the first in the server's
        // order.
        map.put("pageNum", 1);
        map.put("pageSize", 1);

        addSubscription(ChatApiService.withMode("normal")
                .getTopMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(TopMsgBean topMsgBean) {
                        if (topMsgBean.isSuccess()) {
                            // The full TopMsgBean goes to the view. There is no redirect branch
                            // here.
                            getView().onSuccess(topMsgBean);
                        } else {
                            getView().onFailed(true, topMsgBean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors share the true flag with rejected replies.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object topMsgBean) {
                        handleBean((TopMsgBean) topMsgBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Fires as the subscription begins, before any reply.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadTopMessage();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
