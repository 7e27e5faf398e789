/*
 * Fetches the children linked to a user: after setUserId and setCallback, loadChildren posts the
 * user id to phone/getchildrenList and passes the parsed StudentInfoBean to the callback once the
 * base success handling has run.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class ChildrenListPresenter {

    private Activity activity;
    private String userId;
    private ChildrenListPresenter.ChildrenCallback callback;

    public ChildrenListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadChildren() {
        Map<String,String> params=new HashMap<>();
        // userId is read at call time, so setUserId must come first.
        params.put("userId",userId);

        String url= AppUrls.buildUrl("phone/getchildrenList",null);
        HttpHelper.post(url,params,new HttpHelper.LoadingCallback2<StudentInfoBean>(activity,StudentInfoBean.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // There is no null check on callback, so setCallback must be called before the
                // response arrives.
                callback.onResult(getData());
            }
        });
    }

    public void setCallback(ChildrenListPresenter.ChildrenCallback callback) {
        this.callback = callback;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface ChildrenCallback{
        void onResult(StudentInfoBean result);
    }
}
