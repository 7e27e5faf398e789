/*
 * Loads a simplified course list for an organisation. loadCourses posts the user id, read from
 * UserInfoBean at call time, together with the org id set through setOrgId, and hands the parsed
 * CourseInfoListBean to the callback's getResult.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.CourseInfoListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class CourseListPresenter {
    private Activity activity;
    private String orgId;
    private CourseListPresenter.CourseListCallback callback;

    public CourseListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadCourses(){

        Map<String,String> params=new HashMap<>();
        // The user id is fetched from UserInfoBean on each call rather than kept in a field.
        params.put("userId", UserInfoBean.getInstance(activity).getUserId());
        params.put("orgId",orgId);

        String url = AppUrls.buildUrl("phone/getSimpleCourseInfo",null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<CourseInfoListBean>(activity,CourseInfoListBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // setCallback must run before the response arrives, because the field is used
                // without a null check.
                callback.getResult(getData());
            }
        });
    }

    public void setCallback(CourseListPresenter.CourseListCallback callback) {
        this.callback = callback;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public interface CourseListCallback{
        void getResult(CourseInfoListBean courseInfoListBean);
    }
}
