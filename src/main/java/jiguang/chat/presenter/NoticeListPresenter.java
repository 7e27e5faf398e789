/*
 * Loads a page of a group's notices and reports success, failure or a redirect. It builds on
 * RedirectPresenter, so a reply flagged as a redirect opens the login dialog instead of reaching
 * the view; other outcomes go to the list view on the main thread. groupId and pageNum must be set
 * before start, which is the only entry point since the loader is private.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公告列表的 Presenter
 */
public class NoticeListPresenter extends RedirectPresenter<MemberListView<NoticeItemBean>> {

    /**
     * 每页数据条数
     */
    private int pageSize = 10;

    /**
     * 当前页数
     */
    private int pageNum;
    /**
     * 群号
     */
    private String groupId;
    private Context mContext;

    public NoticeListPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Sends pageNum with a fixed page size of 10; pageNum stays 0 until setPageNum is called.
     */
    private void loadNoticeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        addSubscription(ChatApiService.withMode("normal")
                .getThingList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<NoticeItemBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(NoticeItemBean bean) {
                        // Logs the success flag at error level on every reply.
                        Log.e("TAG", "onNext: " + bean.isSuccess());
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            // Reached only when isSuccess is false, so a bean that is both
                            // successful and a redirect is shown, and a redirect reply never calls
                            // onFailed.
                            onRedirect();
                        } else {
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
        loadNoticeList();
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
