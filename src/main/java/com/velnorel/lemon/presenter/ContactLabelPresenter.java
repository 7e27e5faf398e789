/*
 * Posts the user id returned by UserInfoBean.getInstance for this activity to phone/getLabelList
 * and hands the parsed ContactLabelListBean to a ContactLabelCallback. Only the success path
 * reaches the callback; on failure it is not called.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.ContactLabelListBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class ContactLabelPresenter {

    private Activity activity;
    private ContactLabelCallback listener;

    public ContactLabelPresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadLabels(){
        Map<String, String> params = new HashMap<>();
        // The user id comes from UserInfoBean.getInstance(activity), unlike the presenters here
        // that read PreferenceStore.
        params.put("userId", UserInfoBean.getInstance(activity).getUserId());
        HttpHelper.post(AppUrls.buildUrl("phone/getLabelList",null), params,
                new HttpHelper.LoadingCallback2<ContactLabelListBean>(activity,
                        ContactLabelListBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // The listener must already be set when the response arrives.
                        listener.getResult(getData());
                    }
                });
    }

    public void setListener(ContactLabelCallback listener) {
        this.listener = listener;
    }

    public interface ContactLabelCallback{
        void getResult(ContactLabelListBean contactLabelListBean);
    }
}
