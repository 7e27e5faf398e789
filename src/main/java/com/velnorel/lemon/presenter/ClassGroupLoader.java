/*
 * Posts the current user's id and a group id to imClassGroupLode/lode and sorts the result into a
 * loaded or a failed callback on a ClassGroupListener. The user id is read from PreferenceStore at
 * request time. groupId and the listener must be set before loadClassGroup, and the listener is
 * read again when the response arrives.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResult;

public class ClassGroupLoader {

    private final Context context;
    private String groupId;
    private ClassGroupListener listener;

    public ClassGroupLoader(Context context) {
        this.context = context;
    }

    public interface ClassGroupListener {
        void onLoaded(BaseResult response);
        /**
         * The boolean is false only for a transport failure, which passes an empty message. It is
         * true for the server-side cases, which pass a readable message.
         */
        void onFailed(boolean taost, String error);
    }

    public void loadClassGroup() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        param.put("groupId", groupId);
        HttpHelper.post(AppUrls.buildUrl("imClassGroupLode/lode", null), param, new HttpHelper.LoadingCallback<BaseResult>(context, BaseResult.class) {
            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                listener.onFailed(false, "");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                BaseResult data = getData();
                // A null parsed result is reported as the network_error string rather than as a
                // loaded result.
                if (data == null) {
                    listener.onFailed(true, context.getString(R.string.network_error));
                    return;
                }
                if (data.sign) {
                    listener.onLoaded(data);
                } else
                    listener.onFailed(true, data.msg);
            }
        });
    }

    public void setListener(ClassGroupListener listener) {
        this.listener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
