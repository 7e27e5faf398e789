/*
 * Deletes a group by id through a GET request and passes the parsed BaseResponse, together with
 * the stored position, to a GroupDeleteCallback. Set the id and callback before calling
 * deleteGroup; the callback is reached only from the success path of LoadingCallback2.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

/**
 * 圈组删除
 */

public class GroupDeletePresenter {

    private Context context;
    private GroupDeleteCallback callback;
    private String id;
    /**
     * Returned unchanged in onDeleted alongside the response.
     */
    private int position;

    public GroupDeletePresenter(Context context) {
        this.context = context;
    }

    public void deleteGroup() {
        // The id is concatenated without encoding; for example, id 42 gives
        // phone/imworkgroup/delete?id=42, and a null id gives id=null.
        String path = "phone/imworkgroup/delete?id=" + id;
        String url = AppUrls.buildUrl(path, null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<BaseResponse>(context,
                BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback is used without a null check, so setCallback must run before
                // deleteGroup.
                callback.onDeleted(getData(), position);
            }
        });
    }

    public void setCallback(GroupDeleteCallback callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 圈组删除
     */
    public interface GroupDeleteCallback {
        void onDeleted(BaseResponse response, int position);
    }

}
