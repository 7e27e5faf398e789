/*
 * Loads a page of a group's punch tasks and shows them, reports a failure, or opens the login
 * dialog from RedirectPresenter when the reply asks for a redirect. groupId and page are set
 * first; start and loadPunchList both send the request, and each call adds one subscription that
 * detachView cancels.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群签到列表的 Presenter
 */
public class PunchListPresenter extends RedirectPresenter<MemberListView<PunchBean>> {

    /**
     * 每页数据条数
     */
    private int size = 10;

    /**
     * 当前页数
     */
    private int page;
    /**
     * 群号
     */
    private String groupId;
    private Context mContext;

    public PunchListPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void loadPunchList() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // This endpoint takes page and size rather than pageNum and pageSize; page defaults to 0,
        // and setPage(1) sends page 1 with size 10.
        params.put("page", page);
        params.put("size", size);
        addSubscription(ChatApiService.withMode("normal")
                .getPunchInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<PunchBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(PunchBean bean) {
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        }else if (bean.isRedirect()) {
                            // Reached only when success is false, so a redirect reply calls
                            // neither onSuccess nor onFailed.
                            onRedirect();
                        } else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors thrown in the stream end up in onFailed with the exception
                        // message.
                        getView().onFailed(true, e.getMessage());
                    }

                })
        );
    }


    @Override
    public void start() {
        super.start();
        loadPunchList();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
