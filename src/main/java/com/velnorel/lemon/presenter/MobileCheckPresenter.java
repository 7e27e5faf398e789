/*
 * Checks a mobile number with a POST to the mobile check endpoint. It reports either the parsed
 * VertifyPhoneNumResponse or a bare failure to a MobileCheckCallback. The mobile must be set
 * before checkMobile is called.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class MobileCheckPresenter {

    private String tag = getClass().getSimpleName();

    private MobileCheckCallback callback;

    private String mobile;
    private Activity activity;

    public MobileCheckPresenter(Activity activity) {
        this.activity = activity;
    }

    public void checkMobile() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        String url = AppUrls.buildUrl("phone/mobileCheck", null);


        // Held in a local so that setShowLoading can be called on the same instance passed to
        // post.
        HttpHelper.LoadingCallback2<VertifyPhoneNumResponse> loadingCallback2 = new HttpHelper.LoadingCallback2<VertifyPhoneNumResponse>(activity, VertifyPhoneNumResponse.class) {

            @Override
            public void onFailure(HttpException e, String s) {
                // super.onFailure is not called, so the base failure handling is skipped and only
                // the MobileCheckCallback is told.
                callback.onFailure();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // getData() is read after super.onSuccess has handled the response. The callback
                // has no null check and must be set first.
                callback.getResult(getData());
            }
        };
        HttpHelper.post(url, params, loadingCallback2);
        loadingCallback2.setShowLoading(false);
    }

    public void setCallback(MobileCheckCallback callback) {
        this.callback = callback;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public interface MobileCheckCallback {
        void getResult(VertifyPhoneNumResponse bean);

        void onFailure();
    }
}
