/*
 * Loads the subjects for a school: the caller sets the school id, ucId, token and a callback, then
 * loadSubjects posts those three values as form fields to phone/getSubjectsBySchoolId and hands
 * the parsed GradeListResponse to the callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GradeListResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class SubjectListPresenter {
    private Activity activity;
    private String schoolId;
    private String ucId;
    private String token;

    private SubjectListPresenter.SubjectListCallback callback;

    public SubjectListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadSubjects() {
        Map<String,String> params=new HashMap<>();
        params.put("schoolId",schoolId);
        params.put("token",token);
        // All three values are read at call time; any that is unset goes into the map as null.
        params.put("ucId",ucId);

        String url= AppUrls.buildUrl("phone/getSubjectsBySchoolId", null);
        // The callback is kept in a local variable instead of passed inline, so its error toast
        // can be switched on.
        HttpHelper.LoadingCallback2<GradeListResponse> loadingCallback2=new HttpHelper.LoadingCallback2<GradeListResponse>(activity,GradeListResponse.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // setCallback must come first, since the field is used without a check.
                callback.onResult(getData());
            }
        };
        // Must happen before post.
        loadingCallback2.setErrorToastEnabled(true);
        HttpHelper.post(url,params,loadingCallback2);
    }

    public void setCallback(SubjectListPresenter.SubjectListCallback callback) {
        this.callback = callback;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public interface SubjectListCallback{
        void onResult(GradeListResponse response);
    }
}
