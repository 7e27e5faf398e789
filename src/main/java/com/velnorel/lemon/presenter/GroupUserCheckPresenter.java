/*
 * Asks the server, by GET, about a login name within a class group and hands the parsed
 * AdministratorInfoBean to a UserCheckCallback. The login name, class id and callback are set
 * first. checkUser then builds the query and reports through the success path of LoadingCallback2.
 * The checked flag is separate state held for the caller and is not read by the request.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.api2.HttpHelper;

/**
 * 圈组用户检查
 */

public class GroupUserCheckPresenter {
    private Context context;
    private UserCheckCallback callback;
    private String loginName;
    private String classId;
    //检查状态
    private boolean checked;

    public GroupUserCheckPresenter(Context context) {
        this.context = context;
    }

    public void checkUser() {
        // The class id goes under the parameter clasId, spelled so. Values are appended without
        // encoding, so a login name containing & or a space changes the query.
        String path = "phone/imclassgroup/checkUserInfo?loginName="
                + loginName + "&clasId=" + classId;
        String url = AppUrls.buildUrl(path, null);
        HttpHelper.get(url, new HttpHelper.LoadingCallback2<AdministratorInfoBean>(context,
                AdministratorInfoBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback has no null check, so setCallback must precede checkUser.
                callback.onAdministratorInfo(getData());
            }
        });
    }

    public void setCallback(UserCheckCallback callback) {
        this.callback = callback;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns only what setChecked last stored; it is false until then.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 用户检查回调
     */
    public interface UserCheckCallback {
        void onAdministratorInfo(AdministratorInfoBean bean);
    }
}
