/*
 * Fetches the banner heads of one group with a GET request, with the group id and the work-group
 * or class-group choice fixed at construction, and passes the parsed GroupBannerListBean to a
 * GroupBannerCallback on success. The listener is the only thing set later and must be set before
 * the response arrives.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GroupBannerListBean;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class GroupBannerPresenter {
    private Context context;
    private String groupId;
    private GroupBannerCallback listener;
    private boolean isWorkGroup;

    public GroupBannerPresenter(Context context, String groupId, boolean isWorkGroup) {
        this.context = context;
        this.groupId = groupId;
        this.isWorkGroup = isWorkGroup;
    }

    public void loadBanners(){
        // For example groupId "7" with isWorkGroup false gives
        // "phone/imclasscrouphead/loadBycgId?cgId=7"; the id is appended without URL encoding.
        String param = (isWorkGroup?"phone/imworkcrouphead/loadBycgId?":"phone/imclasscrouphead/loadBycgId?")+"cgId="+groupId;
        HttpHelper.get(AppUrls.buildUrl(param,null),
                new HttpHelper.LoadingCallback2<GroupBannerListBean>(context,GroupBannerListBean.class){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // Failures are not forwarded, since only onSuccess is overridden.
                        listener.onBannersLoaded(getData());
                    }
                });
    }

    public void setListener(GroupBannerCallback listener) {
        this.listener = listener;
    }

    public interface GroupBannerCallback{
        void onBannersLoaded(GroupBannerListBean groupBannerListBean);
    }
}
