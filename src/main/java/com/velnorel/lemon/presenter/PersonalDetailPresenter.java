/*
 * Posts a user id, plus the current login type when a stored user exists, to the personal-zone URL
 * from ApiUrls.prependBaseUrl, and delivers the parsed PersonalDetailInfoBean to a
 * PersonalDetailCallback on success. The target user id comes from setUserId, not from the stored
 * user, so it can name another user. setUserId and setListener must be called before
 * loadPersonalDetail.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.PersonalDetailInfoBean;

public class PersonalDetailPresenter {

    private Activity activity;
    private PersonalDetailCallback listener;
    private String userId;

    public PersonalDetailPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadPersonalDetail(){
        Map<String,String> map = new HashMap<>();
        UserInfoBean userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
        map.put("userId",userId);
        // With no stored user the "type" key is left out instead of being read from null.
        if(userInfo != null)
            map.put("type",userInfo.getLoginUserType());
        // The URL comes from ApiUrls in the chat package rather than AppUrls.buildUrl.
        HttpHelper.post(ApiUrls.prependBaseUrl(ApiUrls.personZoneByUserIdUrl), map,
                new HttpHelper.LoadingCallback2<PersonalDetailInfoBean>(activity,
                        PersonalDetailInfoBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // Only success reaches the listener; a failed request produces no call.
                        listener.onDetailLoaded(getData());
                    }
                });
    }

    public void setListener(PersonalDetailCallback listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface PersonalDetailCallback{
        void onDetailLoaded(PersonalDetailInfoBean personalDetailInfoBean);
    }
}
