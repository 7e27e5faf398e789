/*
 * Removes the signed-in user from a work group by posting the user id and work group id to the
 * exit endpoint. The parsed BaseResponse is then passed to an ExitGroupCallback. The current user
 * is read from PreferenceStore on each exitGroup call, not cached at construction.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class ExitGroupPresenter {

    private ExitGroupCallback callback;

    private String workgroupId;
    private Activity activity;


    public ExitGroupPresenter(Activity activity) {
        this.activity = activity;
    }

    public void exitGroup() {
        UserInfoBean userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        Map<String, String> params = new HashMap<>();
        // The keys here are all lower case (userid, workgroupid), unlike the camelCase keys used
        // by the other presenters.
        params.put("userid", userInfo.getUserId());
        params.put("workgroupid", workgroupId);
        String url = AppUrls.buildUrl("phone/imworkgroupuserfk/exitGroup", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<BaseResponse>(activity, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success reaches the callback, and the callback must be set before the
                // response arrives.
                callback.onGroupExited(getData());
            }
        });

    }

    public void setCallback(ExitGroupCallback callback) {
        this.callback = callback;
    }

    public interface ExitGroupCallback {
        void onGroupExited(BaseResponse response);
    }

    public void setWorkgroupId(String workgroupId) {
        this.workgroupId = workgroupId;
    }
}
