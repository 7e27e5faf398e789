/*
 * Searches a group's notices by type, one page at a time, and routes each reply to the view or,
 * when the server asks for a redirect, to the login dialog inherited from RedirectPresenter.
 * groupId, type and page are set through setters before start or loadNotices sends them.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.NoticeItemBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索公告的 Presenter
 */
public class NoticeSearchPresenter extends RedirectPresenter<MemberListView<NoticeItemBean>> {

    /**
     * 每页数据条数
     */
    private int pageSize = 10;

    /**
     * 当前页数
     */
    private int page;
    /**
     * 群
     */
    private String groupId;
    private String type;

    private Context mContext;

    public NoticeSearchPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void loadNotices() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The page value is sent twice, under page and under pageNum; after setPage(2) both keys
        // carry 2, next to pageSize 10.
        params.put("page", page);
        // type is passed through unchanged; left unset it is sent as a null entry.
        params.put("type", type);

        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        addSubscription(ChatApiService.withMode("normal")
                .getNoticeItems(params)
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
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            // Checked only after success fails, so a redirect reply reaches
                            // neither onSuccess nor onFailed on the view.
                            onRedirect();
                        }  else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parse errors take the same onFailed path as server-side
                        // failures, using the exception message.
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }
                }));
    }


    @Override
    public void start() {
        super.start();
        loadNotices();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
