/*
 * Loads class group data for the signed-in user with a GET through HttpHelper and passes the
 * parsed bean to a ClassInfoCallback. The user is read from PreferenceStore once, in the
 * constructor, so every later request uses that same user. On failure only a log line is written,
 * and the callback is not called.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.util.Log;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.AvailableGroupBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class ClassInfoPresenter {
    private ClassInfoCallback callback;
    private Context context;
    private final UserInfoBean userInfo;
    /**
     * Passed back unchanged with each result in onGroupsLoaded.
     */
    private int index;

    private String tag = getClass().getSimpleName();

    public ClassInfoPresenter(Context context) {
        this.context = context;
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }


    public void loadClassInfo() {
        // The user id is appended directly as the paraId query value before AppUrls.buildUrl forms
        // the full address.
        String url = AppUrls.buildUrl("phone/imclassgroup/loadClassInfo?paraId=" + userInfo.getUserId(), null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<AvailableGroupBean>(context, AvailableGroupBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The callback is used without a null check, so setCallback must run before a
                // successful response arrives.
                callback.onGroupsLoaded(getData(), index);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                Log.e(tag, "onFailure: " + e.getMessage() + "---" + s);
            }
        });

    }

    public void setCallback(ClassInfoCallback callback) {
        this.callback = callback;
    }

    public interface ClassInfoCallback {
        void onGroupsLoaded(AvailableGroupBean bean, int index);
    }
}
