/*
 * Reports a click on a named mode to the server and tells the view whether the call succeeded.
 * Callers set modeName and call start. The base start runs first, then loadCommonBoolean sends the
 * name on the IO scheduler and handles the reply on the main thread. handleBean checks success,
 * then redirect, and otherwise fails with an empty message. getTabTitle is separate and makes no
 * request.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.api2.ChatApiService;
import jiguang.chat.api2.DefaultFilterSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends modeName to modelClick and reports the boolean response. It also maps tab positions to
 * their labels.
 */
public class ModeNamePresenter extends RedirectPresenter<MemberListView<CommonBooleanRespones>> {
    private String modeName;

    public ModeNamePresenter(Context context) {
        super(context);
    }

    private void loadCommonBoolean() {
        Map<String, Object> map = new HashMap<>();
        map.put("modeName", modeName);

        addSubscription(ChatApiService.withMode("normal")
                .modelClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleBean(CommonBooleanRespones booleanRespones) {
                        if (booleanRespones.isSuccess()) {
                            getView().onSuccess(booleanRespones);
                        } else if (booleanRespones.isRedirect()) {
                            onRedirect();
                        } else {
                            // The bean's own error text is not used, so the view always gets an
                            // empty message for a rejected reply.
                            getView().onFailed(true, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Thrown errors pass their own message, unlike rejected replies.
                        getView().onFailed(true, e.getMessage());
                    }
                    @Override
                    public void onNext(Object commonBooleanRespones) {
                        // The cast assumes modelClick emits CommonBooleanRespones.
                        handleBean((CommonBooleanRespones) commonBooleanRespones);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Fires before the request starts, so the view can show loading.
                        getView().onStartLoad();
                    }
                }));
    }

    /**
     * Pure lookup with no state. Positions 0 to 4 map to fixed labels, so position 2 returns the
     * third label. Any other value, negative or 5 and above, returns the empty string.
     */
    public String getTabTitle(int position) {
        switch (position) {
            case 0:
                return "首页";
            case 1:
                return "通讯录";
            case 2:
                return "事务";
            case 3:
                return "我的应用";
            case 4:
                return "我的";
            default:
                return "";
        }
    }

    @Override
    public void start() {
        super.start();
        loadCommonBoolean();
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }
}
