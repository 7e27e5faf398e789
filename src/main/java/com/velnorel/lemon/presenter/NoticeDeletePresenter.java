/*
 * Deletes a notice by id, choosing the workgroup or class-group notice endpoint from the flag
 * given to the constructor, and passes the parsed BaseResponse to the callback's getResult.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class NoticeDeletePresenter {

    private Context context;
    private DeleteNoticeCallback callback;
    private String id;
    private boolean isWorkgroup;

    public NoticeDeletePresenter(Context context, boolean isWorkgroup) {
        this.context = context;
        this.isWorkgroup = isWorkgroup;
    }

    public void deleteNotice(){
        // With isWorkgroup false and id "12" the path is phone/imclasscroupnotice/delete?id=12; a
        // null id is appended as the text "null".
        String url = AppUrls.buildUrl((isWorkgroup ? "phone/imworkgroupnotice/delete?id=" : "phone/imclasscroupnotice/delete?id=")+id, null);
        HttpHelper.get(url,
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success is forwarded, so a failed request never calls getResult; callback
                // must be set first.
                callback.getResult(getData());
            }
        });
    }

    public void setCallback(DeleteNoticeCallback callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public interface DeleteNoticeCallback {
        void getResult(BaseResponse data);
    }

}
