/*
 * Fetches the check-in ranking for a punch in a group and routes the reply three ways: success to
 * the view, a redirect to the login dialog from RedirectPresenter, anything else to onFailed.
 * groupId and punchId are set through setters; the private loader runs only from start.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchRankingBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群签到排行的 Presenter
 */
public class PunchRankingPresenter extends RedirectPresenter<MemberListView<PunchRankingBean>> {

    /**
     * 群号
     */
    private String groupId;
    /**
     * 签到 id
     */
    private String punchId;

    private Context mContext;

    public PunchRankingPresenter(Context context) {
        super(context);
        this.mContext = context;
    }

    private void loadRanking() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Both ids go in as strings; unset ones are sent as null values.
        params.put("punchId", punchId);
        addSubscription(ChatApiService.withMode("normal")
                .getPunchRanking(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<PunchRankingBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(PunchRankingBean bean) {
                        // Logs the raw status field at error level before the success check.
                        Log.e("TAG", "onNext: " + bean.status);
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            // Reached only when isSuccess is false; onRedirect shows at most one
                            // dialog at a time, so repeated redirect replies do not stack dialogs.
                            onRedirect();
                        } else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors also go to onFailed with the exception message.
                        getView().onFailed(true, e.getMessage());
                    }
                })
        );
    }

    @Override
    public void start() {
        super.start();
        loadRanking();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }
}
