/*
 * Posts a paged request for one group's notices and passes the parsed GroupNoticeBean to a
 * GroupNoticeCallback on success. The work-group flag picks both the group key and the pageList
 * path. The current user's id is read from PreferenceStore once, in the constructor, and reused
 * for every page. Callers page by calling setPage and then loadNotices.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * 圈子详情-最新通知
 */

public class GroupNoticePresenter {

    private Context context;
    private String groupId;
    /**
     * Pages start at 1, and this value decides whether the loading indicator is requested.
     */
    private int page = 1;
    /**
     * Kept as a string because it goes straight into the parameter map.
     */
    private String pageSize = "10";
    private GroupNoticeCallback listener;
    private final UserInfoBean userInfo;
    private boolean isWorkGroup;

    public GroupNoticePresenter(Context context, String groupId, boolean isWorkGroup) {
        this.context = context;
        this.groupId = groupId;
        this.isWorkGroup = isWorkGroup;
        // Read once, so this instance keeps the user who was stored when it was created.
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public void loadNotices(){
        Map<String, String> params = new HashMap<>();
        // The key is workgroupid or classgroupid, matching the path chosen below.
        params.put((isWorkGroup?"workgroupid":"classgroupid"),groupId);
        // The page number is sent under the "offset" key, so page 3 posts offset "3".
        params.put("offset", String.valueOf(page));
        params.put("pagesize",pageSize);
        params.put("userid",userInfo.getUserId());
        String url = AppUrls.buildUrl((isWorkGroup?"phone/imworkgroupnotice/pageList":"phone/imclasscroupnotice/pageList"),null);
        HttpHelper.LoadingCallback2<GroupNoticeBean> callback = new HttpHelper.LoadingCallback2<GroupNoticeBean>(context,GroupNoticeBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.onNoticesLoaded(getData());
            }
        };
        // Only page 1 passes true; page 2 and later load with showLoading false.
        callback.setShowLoading(page==1);
        HttpHelper.post(url, params,callback);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setListener(GroupNoticeCallback listener) {
        this.listener = listener;
    }

    public interface GroupNoticeCallback{
        void onNoticesLoaded(GroupNoticeBean groupNoticeBean);
    }
}
