/*
 * Deletes a workgroup resource by id and passes the parsed BaseResponse to the callback. Unlike
 * the GET-based deletes in this package, the id travels in the POST body as the form parameter id.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class WorkgroupDeletePresenter {

    private Context context;
    private String                 id;
    private DeleteCallback callback;

    public WorkgroupDeletePresenter(Context context){
        this.context = context;
    }

    public void deleteWorkgroupRes(){
        Map<String, String> params = new HashMap<>();
        // The id is read when deleteWorkgroupRes runs; if it was never set, null is sent.
        params.put("id", id);
        String url = AppUrls.buildUrl("phone/imworkgroupres/delete", null);
        final HttpHelper.LoadingCallback2<BaseResponse> loadingCallback = new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // Only success is forwarded, so a failed request never calls onResult; callback
                // must be set first, or this throws NullPointerException.
                callback.onResult(getData());
            }
        };
        HttpHelper.post(url, params, loadingCallback);
        loadingCallback.setShowLoading(false);
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public interface DeleteCallback {
        void onResult(BaseResponse data);
    }
}
