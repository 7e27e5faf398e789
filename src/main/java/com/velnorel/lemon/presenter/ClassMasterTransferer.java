/*
 * Sends a GET to phone/imclassgroup/transferMaster with the class group id, login name and class
 * id in the query string, and hands the parsed BaseResponse to a TransferListener. All three
 * values and the listener must be set before transferMaster.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

/**
 * @描述 班主任转让
 */
public class ClassMasterTransferer {

    private String classGroupId;
    private String loginName;
    private String classId;
    private Context context;
    private TransferListener listener;

    public interface TransferListener {
        void onTransferred(BaseResponse response);
    }

    public ClassMasterTransferer(Context context) {
        this.context = context;
    }

    public void transferMaster() {
        // The values are joined into the URL without encoding, and an unset one appears as the
        // text null. The class id travels under the key clasId.
        HttpHelper.get(AppUrls.buildUrl("phone/imclassgroup/transferMaster?classgroupid=" + classGroupId +
                "&loginName=" + loginName +
                "&clasId=" + classId, null), new HttpHelper.LoadingCallback<BaseResponse>(context, BaseResponse.class) {
            // Only success is forwarded. A failed request goes to LoadingCallback's inherited
            // onFailure, and the listener is not called.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.onTransferred(getData());
            }
        });
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
