/*
 * Calls the chat API's getUserChildrenByParents with an empty parameter map and reports the
 * RelatedFriendsBean outcome to an attached MemberListView. The request starts in start right
 * after super.start. It runs on the IO scheduler, delivers callbacks on the main thread, and is
 * registered with addSubscription.
 */
package jiguang.chat.presenter;

import java.util.HashMap;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.RelatedFriendsBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelatedFriendsTask extends BasePresenter2<MemberListView<RelatedFriendsBean>> {
    @Override
    public void start() {
        super.start();
        // No entries are ever added, so the call always receives an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        addSubscription(ChatApiService
                .withMode("normal")
                .getUserChildrenByParents(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<RelatedFriendsBean>(){

                    @Override
                    public void onNext(RelatedFriendsBean response) {
                        // Without a redirect branch, every non-success response goes to onFailed
                        // with the server's errorMessage.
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
                        super.onStart();
                        // The loading state begins when the subscription starts, before the
                        // request finishes.
                        getView().onStartLoad();
                    }
                }));
    }

}
