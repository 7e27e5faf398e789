/*
 * Posts a school id, token and ucId to phone/getGradeList and passes the parsed GradeListResponse
 * to a GradeListCallback. It takes the same three inputs as the grade-and-class request but asks a
 * different endpoint. The setters must be called before loadGradeList, which reads the fields when
 * building the map. The listener is called on success only.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GradeListResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class GradeListPresenter {

    private Activity activity;
    private GradeListCallback listener;
    private String schoolId;
    private String token;
    private String ucId;

    public GradeListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadGradeList(){
        Map<String, String> params = new HashMap<>();
        params.put("schoolId",schoolId);
        params.put("token",token);
        params.put("ucId",ucId);
        // The bean class given here is what getData returns in onSuccess.
        HttpHelper.post(AppUrls.buildUrl("phone/getGradeList",null), params,
                new HttpHelper.LoadingCallback2<GradeListResponse>(activity,
                        GradeListResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // There is no onFailure override, so a failed request produces no listener
                        // call.
                        listener.getResult(getData());
                    }
                });
    }

    public void setListener(GradeListCallback listener) {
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
     * Receives the parsed grade list.
     */
    public interface GradeListCallback{
        void getResult(GradeListResponse gradeListResponse);
    }
}
