/*
 * Loads one page of punch calendar data through ChatApiService in normal mode for a punchId and,
 * when one is set, a userId. The request runs on an io thread, and the result comes back on the
 * main thread to a LoadCallback view as onStartLoad, then onSuccess, a redirect through
 * RedirectPresenter, or onFailed. The setters must run before start, which calls the base start
 * and then loadCalendar.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.PunchCalendarBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PunchCalendarPresenter extends RedirectPresenter<LoadCallback<PunchCalendarBean>> {

    private String userId;
    private String filter;
    private String dateKey;
    private String punchId;
    private int pageNum;
    private Context context;

    public PunchCalendarPresenter(Context context) {
        super(context);
        this.context = context;
    }

    private void loadCalendar() {
        Map<String, Object> map = new HashMap<>();
        // userId is optional: null or empty leaves the key out of the map.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        // punchId is always put, even when null.
        map.put("punchId", punchId);
        // The page size is fixed at 32; pageNum is 0 unless setPageNum ran, so after setPageNum(3)
        // the map holds pageSize 32 and pageNum 3.
        map.put("pageSize", 32);
        map.put("pageNum", pageNum);

        addSubscription(ChatApiService.withMode("normal")
                .getPunchCalendar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    // isSuccess is checked before isRedirect; any other result passes its
                    // errorMessage to onFailed with true.
                    public void handleResult(PunchCalendarBean result) {
                        if (result.isSuccess()) {
                            getView().onSuccess(result);
                        } else if (result.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, result.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult(((PunchCalendarBean) o));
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
        loadCalendar();
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

}
