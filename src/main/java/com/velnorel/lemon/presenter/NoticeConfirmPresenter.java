/*
 * Marks a group notice as confirmed for the current user via GET and returns the server's
 * BaseResponse, with the list position, to a NoticeConfirmCallback. The user is read from
 * PreferenceStore once, at construction, and workGroup picks the work group or class group notice
 * endpoint. The notice, position and callback are set before confirmNotice.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

/**
 * 通知确认
 */

public class NoticeConfirmPresenter {

    private Context context;
    private NoticeConfirmCallback callback;
    /**
     * Captured in the constructor, so a user change afterward is not seen; it must be non-null
     * because confirmNotice calls getUserId on it.
     */
    private final UserInfoBean userInfo;
    private final boolean workGroup;
    //通知
    private GroupNoticeBean.DataBean notice;
    //回调中带回的位置
    private int position;

    public NoticeConfirmPresenter(Context context, boolean workGroup) {
        this.context = context;
        this.workGroup = workGroup;
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public void confirmNotice() {
        String path = workGroup ? "phone/imworkgroupnotice/actnoticeconfirm?" :
                "phone/imclasscroupnotice/actnoticeconfirm?";
        // For example, notice id 7 and user id u1 give actnoticeconfirm?cgnId=7&userId=u1. The
        // notice must be set first, or notice.id throws NullPointerException.
        path = path + "cgnId=" + notice.id + "&userId=" + userInfo.getUserId();
        String url = AppUrls.buildUrl(path, null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<BaseResponse>(context,
                BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // position is read when the reply arrives, so the value held at that time is
                // returned; callback has no null check.
                callback.onConfirmed(getData(), position);
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNotice(GroupNoticeBean.DataBean notice) {
        this.notice = notice;
    }

    public void setCallback(NoticeConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * 通知确认回调
     */
    public interface NoticeConfirmCallback {
        void onConfirmed(BaseResponse response, int position);
    }
}
