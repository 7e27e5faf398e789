/*
 * Requests the users linked to a group through getUserChildrenByParents and hands the reply to a
 * MemberListView. It has no Context constructor. The request is built directly inside start, after
 * the base start, using whatever groupId was set. The call runs on the IO scheduler and the reply
 * is handled on the main thread. A rejected reply goes to onFailed with its errorMessage.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelatedFriendsPresenter extends BasePresenter2<MemberListView<RelatedFriendsBean>> {
    private String groupId;

    @Override
    public void start() {
        super.start();

        Map<String, Object> map = new HashMap<>();
        // Sent as null if setGroupId was not called first.
        map.put("groupId", groupId);

        addSubscription(ChatApiService.withMode("normal")
                .getUserChildrenByParents(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(RelatedFriendsBean relatedFriendsBean) {
                        if (relatedFriendsBean.isSuccess()) {
                            // The whole bean goes to the view, not an inner list.
                            getView().onSuccess(relatedFriendsBean);
                        } else {
                            getView().onFailed(true, relatedFriendsBean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors are reported with true, the same as rejected replies.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object relatedFriendsBean) {
                        // The cast assumes getUserChildrenByParents emits RelatedFriendsBean.
                        handleBean((RelatedFriendsBean) relatedFriendsBean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Fires before the request starts.
                        getView().onStartLoad();
                    }
                }));
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
