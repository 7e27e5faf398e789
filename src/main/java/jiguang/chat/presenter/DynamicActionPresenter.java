/*
 * Sends a praise request for one dynamic through ChatApiService and passes the result to the view.
 * Callers set dynamicId, attach a view and call start, which runs the base start and then
 * loadDynamicAction. The request runs on the IO scheduler and is observed on the main thread.
 * There is no redirect branch, so a rejected response always goes to onFailed.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends one dynamicId to praiseInteresting and reports the string response to a MemberListView.
 */
public class DynamicActionPresenter extends BasePresenter2<MemberListView<CommonStringRespones>> {
    private String dynamicId;

    private Context context;

    public DynamicActionPresenter(Context context) {
        this.context = context;
    }

    private void loadDynamicAction() {
        Map<String, Object> map = new HashMap<>();
        // A null dynamicId still goes into the map if setDynamicId was not called, since HashMap
        // accepts null values.
        map.put("dynamicId", dynamicId);

        addSubscription(ChatApiService.withMode("normal")
                .praiseInteresting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(CommonStringRespones stringRespones) {
                        if (stringRespones.isSuccess()) {
                            // The whole response bean is passed on, not an inner field.
                            getView().onSuccess(stringRespones);
                        } else {
                            getView().onFailed(true, stringRespones.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors report true, the same flag used for rejected responses.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object commonStringRespones) {
                        // The cast assumes praiseInteresting emits CommonStringRespones.
                        handleBean((CommonStringRespones) commonStringRespones);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Called as the subscription begins, ahead of the IO request.
                        getView().onStartLoad();
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadDynamicAction();
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
