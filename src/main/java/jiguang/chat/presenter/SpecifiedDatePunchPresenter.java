/*
 * Loads the check-in results of one punch in a group for a chosen date and passes them to the
 * view. groupId, punchId and date are set through setters, then start runs the private loader,
 * which sends them on the io scheduler and delivers the reply on the main thread.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.SpecifiedDateResultsBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加载指定日期签到的结果
 */
public class SpecifiedDatePunchPresenter extends BasePresenter2<MemberListView<SpecifiedDateResultsBean>> {

    /**
     * 群号
     */
    private String groupId;
    /**
     * 签到 id
     */
    private String punchId;
    /**
     * 日期
     */
    private String date;

    private Context mContext;

    public SpecifiedDatePunchPresenter(Context context) {
        mContext = context;
    }

    private void loadPunchesByDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("punchId", punchId);
        // date is forwarded as the caller's string, unparsed; an unset date is sent as null.
        params.put("date", date);
        addSubscription(ChatApiService.withMode("normal")
                .getSpecifiedDateResults(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<SpecifiedDateResultsBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the request is made, on the thread that called start.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(SpecifiedDateResultsBean bean) {
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else {
                            // A reply that is not successful reports its errorMessage rather than
                            // raising an error.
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
        // Each call adds a new subscription to the base composite, cancelled only by detachView.
        loadPunchesByDate();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
