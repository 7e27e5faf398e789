/*
 * Sends the logged-in user's id and a client id to the deleteClientsMsg call of the Rx chat API
 * and reports the outcome to a LoadCallback view. setClientId must come before start(), which
 * builds the request and subscribes with the work on the IO scheduler and callbacks on the main
 * thread. A response with sign false and a transport error both end in onFailed.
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

public class ClientUnbindPresenter extends BasePresenter2<LoadCallback<BaseResponse>> {

    private Context context;
    private String clientId;

    public ClientUnbindPresenter(Context context) {
        this.context = context;
    }

    /**
     * The user id is read from UserManager at call time, not at construction, so it follows
     * whoever is logged in when start() runs.
     */
    private void unbindClient() {
        UserInfoBean userInfo = UserManager.getInstance(context).getUserInfo();
        Map<String, Object> values = new HashMap<>();
        values.put("userId", userInfo.getUserId());
        values.put("clientId", clientId);
        addSubscription(ChatApiService.withMode("normal")
                .deleteClientsMsg(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    // sign is the success flag here; when it is false, the server's msg text goes
                    // to the view.
                    public void handleResponse(BaseResponse response) {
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
        unbindClient();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
