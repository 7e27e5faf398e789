/*
 * Posts school, token, grade and ucId values to the class list endpoint and forwards the parsed
 * ClassResponse to a ClassListCallback. The four values come from setters and must be set before
 * loadClassList; any value left unset goes into the form map as null. HttpHelper's
 * LoadingCallback2, bound to the given activity, handles the response.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.ClassResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class ClassListPresenter {

    private ClassListCallback callback;

    private String schoolId;
    private String token;
    private String gradeId;
    private String ucId;
    private Activity activity;

    public ClassListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadClassList() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", schoolId);
        params.put("token", token);
        params.put("gradeId", gradeId);
        params.put("ucId", ucId);

        String url = AppUrls.buildUrl("phone/getClassList", null);

        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<ClassResponse>(activity, ClassResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // getData() is read only after super.onSuccess has handled the response. The
                // callback is called without a null check, so it must be set beforehand.
                callback.getResult(getData());
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures go only to the base handling; the ClassListCallback is not told.
                super.onFailure(e, s);
            }
        });
    }


    public void setCallback(ClassListCallback callback) {
        this.callback = callback;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public interface ClassListCallback {
        void getResult(ClassResponse bean);
    }
}
