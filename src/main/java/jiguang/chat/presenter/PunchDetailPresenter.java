/*
 * Loads the member check-in details for one punch in a group on a given date and hands them to the
 * view. groupId, punchId and date are set through setters before start; date can also be read back
 * through getDate, so callers can see which day the presenter is set to.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群签到详情的 Presenter
 */
public class PunchDetailPresenter extends BasePresenter2<MemberListView<PunchResultBean>> {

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
    /**
     * 上下文
     */
    private Context mContext;

    public PunchDetailPresenter(Context context) {
        mContext = context;
    }

    /**
     * date is sent as a string exactly as set; this class does no formatting or validation of it.
     */
    private void loadPunchDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("date", date);
        params.put("punchId", punchId);
        // Work is subscribed on io and observed on the main thread, so the view calls made in
        // onNext and onError run on the main thread.
        addSubscription(ChatApiService.withMode("normal")
                .getPunchUserList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber<PunchResultBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }

                    @Override
                    public void onNext(PunchResultBean bean) {
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else {
                            // Failure replies pass the server's errorMessage to onFailed.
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
        loadPunchDetail();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored value, null until setDate is called.
     */
    public String getDate() {
        return date;
    }

    public void setPunchId(String punchId) {
        this.punchId = punchId;
    }
}
