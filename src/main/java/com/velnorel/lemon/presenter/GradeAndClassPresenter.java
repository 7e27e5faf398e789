/*
 * Posts a school id, token and ucId to phone/getGradesClasses and passes the parsed
 * GradeAndClassBean to a GradeAndClassCallback. All three values and the listener come from
 * setters and are read when loadGradeAndClass runs, so they must be set first; an unset value is
 * sent as a null map entry. Only success is forwarded to the listener.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GradeAndClassBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class GradeAndClassPresenter {

    private Activity activity;
    private GradeAndClassCallback listener;
    private String schoolId;
    private String token;
    private String ucId;

    public GradeAndClassPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadGradeAndClass(){
        Map<String, String> params = new HashMap<>();
        params.put("schoolId",schoolId);
        params.put("token",token);
        params.put("ucId",ucId);
        // The callback gets the activity and the bean class, which is the type getData returns.
        HttpHelper.post(AppUrls.buildUrl("phone/getGradesClasses",null), params,
                new HttpHelper.LoadingCallback2<GradeAndClassBean>(activity,
                        GradeAndClassBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // No failure override exists, so the listener is not called when the
                        // request fails.
                        listener.getResult(getData());
                    }
                });
    }

    public void setListener(GradeAndClassCallback listener) {
        this.listener = listener;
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

    /**
     * Receives the parsed grades-and-classes result on success only.
     */
    public interface GradeAndClassCallback{
        void getResult(GradeAndClassBean gradeAndClassBean);
    }
}
