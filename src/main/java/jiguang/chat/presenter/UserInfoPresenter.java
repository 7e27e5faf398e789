/*
 * Calls getApplyCount for one user id and passes the reply to the view. The id comes from
 * setUserId; start or loadUserInfo sends it, and the subscription is registered so detachView can
 * cancel it.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter2<MemberListView<CommonRespones>> {

    /**
     * 用户 id
     */
    private String userId;

    public void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        // An unset userId is sent as a null value.
        params.put("userId", userId);
        addSubscription(ChatApiService.withMode("normal")
                .getApplyCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<CommonRespones>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(CommonRespones respones) {
                        if (respones.isSuccess()) {
                            getView().onSuccess(respones);
                        } else {
                            // A reply that reports failure passes its errorMessage on.
                            getView().onFailed(true, respones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Exceptions go to onFailed with their message, after the base handler
                        // runs.
                        getView().onFailed(true, e.getMessage());
                    }
                })
        );
    }


    @Override
    public void start() {
        super.start();
        // Calling start again sends another request, and their replies may arrive in any order.
        loadUserInfo();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
