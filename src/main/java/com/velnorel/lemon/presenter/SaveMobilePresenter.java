/*
 * Saves a mobile number for a user by POSTing mobile, userId, checkCode and token, all set through
 * setters beforehand, and passes the parsed BaseResponse to the callback's getResult. Each
 * saveMobile call builds a fresh parameter map from the current field values.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class SaveMobilePresenter {

    private Activity activity;
    private String tag = getClass().getSimpleName();
    private MobileCallback callback;
    private String mobile;
    private String userId;
    private String checkCode;
    private String token;

    public SaveMobilePresenter(Activity activity) {
        this.activity = activity;
    }

    public void saveMobile(){
        // Fields that were never set are sent as null values in the map.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("userId", userId);
        params.put("checkCode", checkCode);
        params.put("token", token);
        String url = AppUrls.buildUrl("phone/saveMobile", null);
        final HttpHelper.LoadingCallback2<BaseResponse> loadingCallback = new HttpHelper.LoadingCallback2<BaseResponse>(activity,BaseResponse.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success is forwarded: with no onFailure override, a failed request never
                // calls getResult. callback must be set before the reply arrives, or this throws
                // NullPointerException.
                callback.getResult(getData());
            }
        };
        HttpHelper.post(url,params,loadingCallback);
        loadingCallback.setShowLoading(false);
    }

    public void setCallback(MobileCallback callback) {
        this.callback = callback;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public interface MobileCallback{
        void getResult(BaseResponse data);
    }
}
