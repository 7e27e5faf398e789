/*
 * Loads one item's details by thingId through ChatApiService in normal mode, fetching on an io
 * thread and reporting on the main thread to a LoadCallback view. Each response takes one of three
 * branches: success goes to onSuccess, a redirect goes to onRedirect from RedirectPresenter, and
 * anything else goes to onFailed with the server's errorMessage. setThingId must be called before
 * start, which runs the base start and then the request.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.NoticeDetailsItemBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeDetailPresenter extends RedirectPresenter<LoadCallback<NoticeDetailsItemBean>> {

    private String thingId;

    private Context context;

    public NoticeDetailPresenter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadDetail(){
        Map<String,Object> map = new HashMap<>();
        // An unset thingId is sent as a null value.
        map.put("thingId",thingId);
        addSubscription(ChatApiService.withMode("normal")
                .getInterestingDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    // isSuccess is checked before isRedirect, so a response that reports both
                    // takes the success branch.
                    public void handleResult(NoticeDetailsItemBean result) {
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
                        // After the base handling, errors reach the view as onFailed(true,
                        // message), the same call a failed response makes.
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult(((NoticeDetailsItemBean) o));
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
        loadDetail();
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }
}
