/*
 * Fetches one page of the users who liked an item and hands the result or a failure message to a
 * list view. thingId and pageNum are set first; start then sends them with the shared page size,
 * and the subscription is registered so detachView can cancel it.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.LikedBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LikedListPresenter extends BasePresenter2<MemberListView<LikedBean>> {

    /**
     * 每页数据条数
     */
    public static int PAGE_SIZE = 20;

    /**
     * 当前页数
     */
    private int pageNum;
    private String thingId;
    private Context mContext;

    public LikedListPresenter(Context context) {
        mContext = context;
    }

    /**
     * pageNum is 0 if setPageNum is never called; after setPageNum(3) the request carries pageNum
     * 3 and pageSize 20, or whatever PAGE_SIZE holds at call time, since that static field is
     * shared by every instance.
     */
    public void loadLikedList() {
        Map<String, Object> params = new HashMap<>();
        params.put("thingId", thingId);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        addSubscription(ChatApiService.withMode("normal")
                .getLikedInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<LikedBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(LikedBean bean) {
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else {
                            // A non-success bean is reported with its own errorMessage rather than
                            // treated as an error.
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }

    @Override
    public void start() {
        super.start();
        loadLikedList();
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }
}
