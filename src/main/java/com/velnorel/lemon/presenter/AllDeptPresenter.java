/*
 * Loads the organisation and department list for the stored user by posting that user's id and
 * login type to phone/getOrgAndDepartList, then passes the parsed AllDeptResult to an
 * AllDeptCallback. Only onSuccess is overridden, so the listener is called on success and never on
 * failure. The listener must be set before the response arrives.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class AllDeptPresenter {
    private Context context;
    private AllDeptCallback listener;

    public AllDeptPresenter(Context context) {
        this.context = context;
    }

    public void loadDepts(){
        Map<String, String> params = new HashMap<>();
        // The user is read from PreferenceStore on every call, so a different stored user is used
        // on the next load.
        UserInfoBean userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        params.put("userId",userInfo.getUserId());
        params.put("type",userInfo.getLoginUserType());

        HttpHelper.post(AppUrls.buildUrl("phone/getOrgAndDepartList",null), params,
                new HttpHelper.LoadingCallback2<AllDeptResult>(context,
                        AllDeptResult.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // getData is read after super.onSuccess has handled the response.
                        listener.onDeptsLoaded(getData());
                    }
                });
    }

    public void setListener(AllDeptCallback listener) {
        this.listener = listener;
    }

    public interface AllDeptCallback{
        void onDeptsLoaded(AllDeptResult allDeptResult);
    }
}
