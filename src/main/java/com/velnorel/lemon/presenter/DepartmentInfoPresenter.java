/*
 * Loads simplified department info for an organisation: loadDepartments posts the user id from
 * UserInfoBean and the org id from setOrgId to phone/getSimpleDepartInfo, then passes the parsed
 * AllDeptResult to the callback's getResult.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class DepartmentInfoPresenter {
    private Activity activity;
    private String orgId;
    private DepartmentInfoPresenter.DeptResultCallback callback;

    public DepartmentInfoPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadDepartments(){
        Map<String,String> params=new HashMap<>();
        // The user id is fetched on every call, so this presenter caches none.
        params.put("userId", UserInfoBean.getInstance(activity).getUserId());
        // orgId must be set first; if it is unset, null is put in the map.
        params.put("orgId",orgId);
        String url= AppUrls.buildUrl("phone/getSimpleDepartInfo",null);
        HttpHelper.post(url,params,new HttpHelper.LoadingCallback2<AllDeptResult>(activity,AllDeptResult.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // setCallback is required beforehand, as the field has no null check.
                callback.getResult(getData());
            }
        });
    }

    public void setCallback(DepartmentInfoPresenter.DeptResultCallback callback) {
        this.callback = callback;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public interface DeptResultCallback{
        void getResult(AllDeptResult deptResult);
    }
}
