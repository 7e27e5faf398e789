/*
 * Adds users to a work group: after setWorkGroupId, setUserIds and setCallback, insertMembers
 * posts the group id and user ids as form fields to phone/imworkgroupuserfk/inserts. It then
 * passes the parsed BaseResponse and the position field to the callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class WorkGroupMemberPresenter {
    private Activity activity;
    private String workGroupId;
    private String userIds;
    /**
     * Returned unchanged to the callback together with the response.
     */
    private int position;
    private WorkGroupInsertCallback callback;

    public WorkGroupMemberPresenter(Activity activity) {
        this.activity = activity;
    }

    public void insertMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("workgroupid", workGroupId);
        // Both values are read at call time; any that is unset goes in as null.
        params.put("userids", userIds);

        String url = AppUrls.buildUrl("phone/imworkgroupuserfk/inserts", null);

        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<BaseResponse>(activity, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback has no null check, so it must be set before the response arrives.
                callback.onResult(getData(), position);
            }
        });
    }

    public void setCallback(WorkGroupMemberPresenter.WorkGroupInsertCallback callback) {
        this.callback = callback;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public interface WorkGroupInsertCallback {
        void onResult(BaseResponse response, int position);
    }
}
