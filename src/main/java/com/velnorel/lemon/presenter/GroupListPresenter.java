/*
 * Loads the class groups of one user with a GET request to phone/imclassgroup/loadByUserId and
 * passes the parsed GroupListBean to a GroupListCallback on success. The user id is fixed at
 * construction; the listener must be set before the response arrives.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.GroupListBean;

public class GroupListPresenter {

    private Context context;
    private String userId;
    private GroupListCallback listener;
    private String tag = getClass().getSimpleName();

    public GroupListPresenter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void loadGroups(){
        // For example userId "u5" gives "phone/imclassgroup/loadByUserId?userId=u5"; a null userId
        // becomes the text "null".
        String param = "phone/imclassgroup/loadByUserId?"+"userId="+userId;
        HttpHelper.get(AppUrls.buildUrl(param,null),
                new HttpHelper.LoadingCallback2<GroupListBean>(context,GroupListBean.class){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // Only success reaches the listener; failures produce no call.
                        listener.onGroupsLoaded(getData());
                    }
                });
    }

    public void setListener(GroupListCallback listener) {
        this.listener = listener;
    }

    public interface GroupListCallback{
        void onGroupsLoaded(GroupListBean groups);
    }
}
