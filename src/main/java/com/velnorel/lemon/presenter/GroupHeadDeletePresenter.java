/*
 * Deletes a group head record by id, choosing the workgroup or class-group endpoint from the flag
 * fixed at construction, and passes the parsed BaseResponse to the callback.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class GroupHeadDeletePresenter {

    private Context context;
    private String                 id;
    private GroupHeadCallback callback;
    private boolean isWorkgroup;

    public GroupHeadDeletePresenter(Context context, boolean isWorkgroup) {
        this.context = context;
        this.isWorkgroup = isWorkgroup;
    }

    public void deleteGroupHead(){
        // For example, isWorkgroup true and id "7" give buildUrl the path
        // phone/imworkcrouphead/delete?id=7, and false gives phone/imclasscrouphead/delete?id=7.
        String url = AppUrls.buildUrl((isWorkgroup?"phone/imworkcrouphead/delete?":"phone/imclasscrouphead/delete?") + "id=" + id, null);
        HttpHelper.get(url,
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // Only success is forwarded; callback must be set first, or this throws
                        // NullPointerException.
                        callback.onResult(getData());
                    }
                });
    }

    public void setCallback(GroupHeadCallback callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public interface GroupHeadCallback {
        void onResult(BaseResponse data);
    }

}
