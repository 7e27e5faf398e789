/*
 * Posts school, token and ucId to the department list endpoint and passes the parsed DeptBean to a
 * DeptListCallback. All three values and the callback must be set before loadDepts, and any unset
 * value goes into the form as null. Only onSuccess is overridden, so failures stay with the base
 * LoadingCallback2 and never reach the callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.DeptBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class DeptListPresenter {

    private DeptListCallback callback;
    private String schoolId;
    private String token;
    private String ucId;
    private Activity activity;

    public DeptListPresenter(Activity activity) {
        this.activity = activity;
    }


    public void loadDepts() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", schoolId);
        params.put("token", token);
        params.put("ucId", ucId);


        String url = AppUrls.buildUrl("phone/getDeptList", null);

        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<DeptBean>(activity, DeptBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // getData() is read after super.onSuccess has handled the response. The callback
                // is called without a null check.
                callback.getResult(getData());
            }
        });
    }

    public void setCallback(DeptListCallback callback) {
        this.callback = callback;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public interface DeptListCallback {
        void getResult(DeptBean bean);
    }
}
