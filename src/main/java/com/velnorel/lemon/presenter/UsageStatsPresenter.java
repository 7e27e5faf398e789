/*
 * Records one app usage event by POSTing the current user's ids, the app id and the fixed source
 * android to phone/biapplicationusage/insert. submitUsage reloads the user from PreferenceStore on
 * each call and returns without sending when none is stored; the two id helpers rely on that user
 * being set. The loading indicator is turned off, and the optional callback receives the parsed
 * BaseResponse.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * 使用统计
 */
public class UsageStatsPresenter {
    private Context context;
    private UsageCallback callback;
    /**
     * Refreshed at the start of every submitUsage; the helpers read it and throw
     * NullPointerException if called before it is set.
     */
    private UserInfoBean userInfo;
    private String appId;

    public UsageStatsPresenter(Context context) {
        this.context = context;
    }

    /**
     * An empty or null type gives an empty string. Executive users send their own orgId as the
     * region, and any other type sends parentOrgId; for example, Executive with orgId o1 gives o1.
     */
    private String getRegionId() {
        if (TextUtils.isEmpty(userInfo.getLoginUserType())) {
            return "";
        }
        return userInfo.getLoginUserType().equals("Executive") ?
                userInfo.getOrgId() : userInfo.parentOrgId;
    }

    /**
     * The mirror of getRegionId: Executive users send an empty school id, and any other type sends
     * orgId as the school.
     */
    private String getSchoolId() {
        if (TextUtils.isEmpty(userInfo.getLoginUserType())) {
            return "";
        }
        return userInfo.getLoginUserType().equals("Executive") ? "" :
                userInfo.getOrgId();
    }

    public void submitUsage() {
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        // With no stored user, nothing is sent and the callback never fires.
        if (userInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("accessUserId", userInfo.getUserId());
        params.put("appid", appId);
        params.put("accessSources", "android");
        params.put("accessSchoolId", getSchoolId());
        params.put("accessRegionId", getRegionId());
        // type may be null or empty; the helpers then return empty strings for both school and
        // region.
        params.put("type", userInfo.getLoginUserType());

        String url = AppUrls.buildUrl("phone/biapplicationusage/insert", null);
        HttpHelper.LoadingCallback2<BaseResponse> loadingCallback =
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // The callback is optional here, so a null callback just drops the result.
                        if (callback != null) {
                            callback.getResult(getData());
                        }
                    }
                };
        // Set before post, so this request runs without a loading indicator.
        loadingCallback.setShowLoading(false);
        HttpHelper.post(url, params, loadingCallback);
    }

    public void setCallback(UsageCallback callback) {
        this.callback = callback;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 使用统计回调
     */
    public interface UsageCallback {
        void getResult(BaseResponse response);
    }
}
