/*
 * Adds users to a class group with a single GET request whose parameters are packed into the query
 * string. The group id and remark are fixed at construction and the user ids are set later. The
 * parsed BaseResponse goes to the callback together with the position field.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class ClassGroupMemberPresenter {
    private Context context;
    private String classGroupId;
    private String userIds;
    private String remark;
    private int position;
    private MemberInsertCallback callback;

    public ClassGroupMemberPresenter(Context context, String classGroupId, String remark) {
        this.context = context;
        this.classGroupId = classGroupId;
        this.remark = remark;
    }

    public void insertMembers() {
        // The query is plain concatenation: classGroupId "12", remark "a" and userIds "3,4" give
        // phone/imclassgroupuserfk/inserts?classgroupid=12&remark1=a&userids=3,4.
        String url = AppUrls.buildUrl("phone/imclassgroupuserfk/inserts?classgroupid=" + classGroupId + "&remark1=" + remark + "&userids=" + userIds, null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.onResult(getData(), position);
            }
        });
    }

    public void setCallback(MemberInsertCallback callback) {
        this.callback = callback;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public interface MemberInsertCallback {
        void onResult(BaseResponse baseResponse, int position);
    }
}
