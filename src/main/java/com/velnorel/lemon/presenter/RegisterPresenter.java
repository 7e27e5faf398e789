/*
 * Submits registration details to one of two register endpoints and hands the reply, parsed as
 * UserInfoBean, to the callback. The details bean is turned into JSON with Gson, parsed back into
 * a map with fastjson and sent as form parameters, so each top-level property of the bean becomes
 * one parameter.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.http.ResponseInfo;
import com.galtalin.baselib.utils.GsonUtils;

import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class RegisterPresenter {

    private String tag = getClass().getSimpleName();

    /**
     * Fixed at construction: 1 selects phone/registerTeacher, and any other value selects
     * phone/registerUnitUser.
     */
    private final int type;

    private Activity activity;

    private RegisterIndentifyInfoBean identifyInfo;
    private RegisterCallback callback;

    public RegisterPresenter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void submitRegister(){
        String url = AppUrls.buildUrl(type == 1 ? "phone/registerTeacher" : "phone/registerUnitUser",null);
        String json = GsonUtils.toJson(identifyInfo);
        Log.e(tag,"start");
        HttpHelper.post(url,
                (Map<String, String>) JSONObject.parse(json),
                new HttpHelper.LoadingCallback2<UserInfoBean>(activity, UserInfoBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // Only success is forwarded, so a failed request never calls getResult;
                        // callback must be set before the reply arrives.
                        callback.getResult(getData());
                    }
                }
        );
    }

    public void setIdentifyInfo(RegisterIndentifyInfoBean identifyInfo) {
        this.identifyInfo = identifyInfo;
    }

    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    public interface RegisterCallback{
        void getResult(UserInfoBean userInfo);
    }

}
