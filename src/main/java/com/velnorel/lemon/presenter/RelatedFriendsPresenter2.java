/*
 * Searches contacts by keyword through searchContacts on the normal ApiClient and reports the
 * result to a LoadCallback view, with redirects handled by the inherited onRedirect. setKeyword
 * must be called before start, which runs the base start and then loadRelatedFriends. The
 * subscriber signals onStartLoad first, then onSuccess, onRedirect or onFailed.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.init.ApiClient;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.DefaultFilterSubscriber;
import jiguang.chat.entity.RelatedFriendsBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.RedirectPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 关键字搜索关联好友
 */
public class RelatedFriendsPresenter2 extends RedirectPresenter<LoadCallback<RelatedFriendsBean>> {

    private String keyword;

    public RelatedFriendsPresenter2(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
        loadRelatedFriends();
    }

    private void loadRelatedFriends() {
        Map<String, Object> param = new HashMap<>();
        // The field keyword is sent under the key keywords, and an unset keyword is put as null.
        param.put("keywords", keyword);
        addSubscription(ApiClient.getInstance("normal")
                .searchContacts(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultFilterSubscriber() {
                    public void handleResult(RelatedFriendsBean bean) {
                        // Success is tested before redirect, so a bean with both flags reaches
                        // onSuccess. Otherwise the server's errorMessage goes to onFailed.
                        if (bean.isSuccess()) {
                            getView().onSuccess(bean);
                        } else if (bean.isRedirect()) {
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

                    @Override
                    public void onNext(Object o) {
                        // The cast expects searchContacts to emit a RelatedFriendsBean; any other
                        // type throws ClassCastException.
                        handleResult((RelatedFriendsBean) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().onStartLoad();
                    }
                }));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
