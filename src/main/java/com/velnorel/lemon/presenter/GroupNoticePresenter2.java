/*
 * Loads one group notice with a GET request. The read flag given at construction chooses between
 * the loadWithRead endpoint, which also carries the current user's id, and a plain load endpoint.
 * The parsed GroupNoticeBean goes to the callback.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class GroupNoticePresenter2 {
    private Context context;
    private String targetId;
    private GroupNoticePresenter2.GroupNoticeCallback callback;
    private final UserInfoBean userInfo;
    private boolean read;


    public GroupNoticePresenter2(Context context, String targetId, boolean read) {
        this.context = context;
        this.targetId = targetId;
        this.read = read;

        // The user info is taken once here and kept final, so every later load uses the user
        // captured at construction.
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public void loadNotice() {
        String url;
        // With targetId "7", read true gives
        // phone/imworkgroupnotice/loadWithRead?noticeId=7&userId= followed by the user id; false
        // gives phone/imclasscroupnotice/load?id=7.
        if (read)
            url = AppUrls.buildUrl("phone/imworkgroupnotice/loadWithRead?noticeId=" + targetId + "&userId=" + userInfo.getUserId(), null);
        else url = AppUrls.buildUrl("phone/imclasscroupnotice/load?id=" + targetId, null);

        HttpHelper.get(url, new HttpHelper.LoadingCallback2<GroupNoticeBean>(context,GroupNoticeBean.class){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.onResult(getData());
            }
        });
    }


    public void setCallback(GroupNoticePresenter2.GroupNoticeCallback callback) {
        this.callback = callback;
    }

    public interface GroupNoticeCallback {
        void onResult(GroupNoticeBean result);
    }
}
