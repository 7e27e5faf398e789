/*
 * Loads the users of one group for the current user through the Rx chat API's loadGroupUser call
 * and reports to a LoadCallback view. start() triggers the first load. requestGroupInfo is public,
 * so a caller can repeat it, and each call adds another subscription. The work runs on the IO
 * scheduler and the view callbacks run on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupUserPresenter extends BasePresenter2<LoadCallback<BaseResponse>> {

    private Context context;
    private String groupId;

    public GroupUserPresenter(Context context) {
        this.context = context;
    }

    /**
     * The group id must be set first. The user id comes from UserManager at call time, so it
     * follows the user who is logged in when the request is made.
     */
    public void requestGroupInfo() {
        Map<String, Object> values = new HashMap<>();
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();
        values.put("groupId", groupId);
        values.put("userId", userInfo.getUserId());

        addSubscription(ChatApiService.withMode("normal")
                .loadGroupUser(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    public void handleResponse(BaseResponse response) {
                        // sign decides the outcome: true passes the whole BaseResponse to
                        // onSuccess, and false passes its msg to onFailed.
                        if (response.sign) {
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        requestGroupInfo();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
