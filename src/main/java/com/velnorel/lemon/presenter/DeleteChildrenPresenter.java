/*
 * POSTs a student user id and a user id to the phone/deleteChildren endpoint through HttpHelper
 * and hands the reply, parsed as StudentInfoBean, to the callback. Call setUserId,
 * setStudentUserId and setCallback before deleteChildren.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class DeleteChildrenPresenter {

    private Activity activity;
    private String userId;
    private String studentUserId;
    private DeleteChildrenCallback callback;

    public DeleteChildrenPresenter(Activity activity) {
        this.activity = activity;
    }

    public void deleteChildren(){
        // The ids are read when deleteChildren runs, so setters called afterwards affect only the
        // next request.
        Map<String, String> params = new HashMap<>();
        params.put("studentUserId", studentUserId);
        params.put("userId", userId);
        String url = AppUrls.buildUrl("phone/deleteChildren", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<StudentInfoBean>(activity, StudentInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success is forwarded: with no onFailure override, a failed request never
                // calls onResult.
                callback.onResult(getData());
            }
        });
    }

    public void setCallback(DeleteChildrenCallback callback) {
        this.callback = callback;
    }

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface DeleteChildrenCallback {
        void onResult(StudentInfoBean data);
    }
}
