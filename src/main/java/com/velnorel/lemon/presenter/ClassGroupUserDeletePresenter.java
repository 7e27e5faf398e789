/*
 * Calls the class-group user delete endpoint for one id and hands the parsed BaseResponse back to
 * a caller-supplied callback, together with a position the caller set earlier. The caller sets
 * userId, position and callback, then calls deleteClassGroupUser, which sends a GET through
 * HttpHelper with a LoadingCallback2 built from the context.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class ClassGroupUserDeletePresenter {

    private Context context;
    private String                     userId;
    private UserDeleteCallback callback;
    /**
     * Passed back unchanged to the callback on both success and failure, so the caller can match
     * the result to the item it started from.
     */
    private int position;

    public ClassGroupUserDeletePresenter(Context context) {
        this.context = context;
    }

    public void deleteClassGroupUser(){
        // The id is concatenated straight into the query string, so a null userId is sent as the
        // text "null".
        String url = AppUrls.buildUrl("phone/imclassgroupuserfk/delete?id="+userId, null);
        HttpHelper.get(url,
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // callback must be set before the reply arrives, or this dereference
                        // throws NullPointerException.
                        callback.onResult(getData(),position);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        // A failed request reports null data with the same position, so the caller
                        // tells failure from success by the null.
                        callback.onResult(null,position);
                    }
                });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCallback(UserDeleteCallback callback) {
        this.callback = callback;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface UserDeleteCallback {
        void onResult(BaseResponse data, int position);
    }

}
