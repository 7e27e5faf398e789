/*
 * Posts a new notice (title, content, group id, sender id and remark) to the workgroup or
 * class-group insert endpoint and passes the parsed BaseResponse to the callback. The sender comes
 * from the current user in PreferenceStore, read once when the presenter is built. The other
 * values come from setters and are read when sendNotice runs.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class NoticeSendPresenter {

    private Context context;
    private NoticeCallback callback;
    private String title;
    private String content;
    /**
     * Captured in the constructor, so a user change after construction is not seen; if it was
     * null, sendNotice throws NullPointerException at getUserId.
     */
    private final UserInfoBean userInfo;
    private boolean isWorkgroup;
    private String groupId;
    private String remark;

    public NoticeSendPresenter(Context context, boolean isWorkgroup) {
        this.context = context;
        this.isWorkgroup = isWorkgroup;
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public void sendNotice(){
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("content", content);
        // The same flag picks both this key and the endpoint below, so workgroupid always travels
        // with the imworkgroupnotice insert and classgroupid with the imclasscroupnotice one.
        if (isWorkgroup) {
            params.put("workgroupid", groupId);
        } else {
            params.put("classgroupid", groupId);
        }
        params.put("senduserid", userInfo.getUserId());
        // The remark is sent under the key remark4.
        params.put("remark4", remark);
        String url = AppUrls.buildUrl(isWorkgroup ? "phone/imworkgroupnotice/insert" : "phone/imclasscroupnotice/insert", null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success reaches the callback; a failed request never calls onResult.
                callback.onResult(getData());
            }
        });
    }


    public void setCallback(NoticeCallback callback) {
        this.callback = callback;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public interface NoticeCallback{
        void onResult(BaseResponse data);
    }

}
