/*
 * Sends a mode name to the Rx chat API's userModelClick call and reports the outcome to a
 * LoadCallback view. It extends RedirectPresenter, which takes the Context, instead of
 * BasePresenter2. setModeName must come before start(), which subscribes with the work on the IO
 * scheduler and callbacks on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.CommonBooleanRespones;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModePresenter extends RedirectPresenter<LoadCallback<CommonBooleanRespones>> {

    private String modeName;

    public ModePresenter(Context context) {
        super(context);
    }

    private void updateMode() {
        Map<String, Object> values = new HashMap<>();
        values.put("modeName", modeName);

        addSubscription(ChatApiService.withMode("normal")
                .userModelClick(values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {

                    // When isSuccess() is false, the view gets onFailed with an empty message, so
                    // any text shown for this case must come from the view itself.
                    public void handleResponse(CommonBooleanRespones response) {
                        if (response.isSuccess()) {
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(true, "");
                        }
                    }

                    // Transport errors, unlike refusals by the server, carry the exception
                    // message.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((CommonBooleanRespones) o);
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
        updateMode();
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
}
