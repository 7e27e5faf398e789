/*
 * Loads one page of message records through the Rx ApiClient and reports the outcome to a
 * LoadCallback view. Callers set the page, type, status and optional filters, then call start,
 * which builds the query map and subscribes. The request runs on an IO thread and results come
 * back on the main thread. Each response is routed three ways: success to onSuccess, a redirect
 * flag to onRedirect, and anything else to onFailed.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import com.velnorel.lemon.init.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AffairListPresenter extends RedirectPresenter<LoadCallback<AffiarListBean>> {
    /**
     * Page defaults to 1 and is sent with a fixed size of 10.
     */
    private int page = 1;
    private int msgType;
    private String keyWords;
    private int status;
    private String clientId;

    public AffairListPresenter(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        loadAffairs();
    }

    private void loadAffairs() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", 10);
        params.put("showStatus", 1);
        // msgType and status are always sent, as 0 when never set.
        params.put("msgType", msgType);
        params.put("status", status);
        // TextUtils.isEmpty is true for both null and "", so keyWords and clientId are left out of
        // the query unless they hold a non-empty value.
        if (!TextUtils.isEmpty(keyWords)) {
            params.put("keyWords", keyWords);
        }
        if (!TextUtils.isEmpty(clientId)) {
            params.put("clientId", clientId);
        }
        addSubscription(ApiClient.getInstance("normal").getMessageList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs when subscribe is called, before the request, so the view
                        // can show its loading state.
                        getView().onStartLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(true, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((AffiarListBean) o);
                    }

                    public void handleResponse(AffiarListBean bean) {
                        // Success is checked first, so a bean flagged as both success and redirect
                        // goes to onSuccess.
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
                            onRedirect();
                        } else {
                            getView().onFailed(true, bean.errorMessage);
                        }
                    }
                }));

    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected void onRedirect() {
        super.onRedirect();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
