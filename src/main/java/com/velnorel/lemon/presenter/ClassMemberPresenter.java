/*
 * Fetches the members of one class group with a GET and hands the parsed FeedbackResponse to a
 * ClassMemberCallback. classId and classGroupId must be set first, because they are concatenated
 * into the query string. Only onSuccess is overridden, so a failed request never reaches the
 * callback and is left to the base LoadingCallback2.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.FeedbackResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class ClassMemberPresenter {

    private ClassMemberCallback callback;
    private Context context;
    private final UserInfoBean userInfo;
    private String classId;
    private String classGroupId;
    /**
     * Returned unchanged alongside each result in onMembersLoaded.
     */
    private int index;

    public ClassMemberPresenter(Context context) {
        this.context = context;
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }


    public void loadClassMembers() {
        // With classId 7 and classGroupId 3, the path becomes
        // phone/imclassgroup/loadClassMemberInfoByClassId?clsId=7&classGroupId=3. An unset id
        // appears in the URL as the text null.
        String url = AppUrls.buildUrl("phone/imclassgroup/loadClassMemberInfoByClassId?clsId=" + classId + "&classGroupId=" + classGroupId, null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<FeedbackResponse>(context, FeedbackResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.onMembersLoaded(getData(), index);
            }
        });
    }

    public void setCallback(ClassMemberCallback callback) {
        this.callback = callback;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public interface ClassMemberCallback {
        void onMembersLoaded(FeedbackResponse bean, int index);
    }
}
