/*
 * Fetches the result of one punch in a group, optionally for one user, and reports it to a
 * MemberListView. Callers set groupId and punchId, may set userId, and then call start, which runs
 * the base start before loadPunchData. The request runs on the IO scheduler and its reply is
 * handled on the main thread. There is no redirect branch.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchData;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PunchDataPresenter extends BasePresenter2<MemberListView<PunchData>> {
    private String groupId;
    private String punchId;
    private String userId;

    private Context context;

    public PunchDataPresenter(Context context) {
        this.context = context;
    }

    private void loadPunchData() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("punchId", punchId);

        // TextUtils.isEmpty is true for both null and "", so in either case the userId key is left
        // out entirely. With userId "u1" the map has three keys, and otherwise it has two.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }

        addSubscription(ChatApiService.withMode("normal")
                .getPunchResult(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(PunchData punchData) {
                        if (punchData.isSuccess()) {
                            // The full PunchData bean goes to the view.
                            getView().onSuccess(punchData);
                        } else {
                            getView().onFailed(true, punchData.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors share the true flag with rejected replies.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object punchData) {
                        // The cast assumes getPunchResult emits PunchData.
                        handleBean((PunchData) punchData);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Fires as the subscription begins, before the request result.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadPunchData();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
