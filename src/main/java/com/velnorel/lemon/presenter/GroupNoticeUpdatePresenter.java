/*
 * Saves edits to a group notice for either a work group or a class group; the constructor flag
 * fixes which one. updateNotice posts the id, title, remark, content and group id, and takes both
 * the group-id key and the endpoint from that flag. The parsed GroupNoticeBean is forwarded to a
 * NoticeUpdateCallback. The setters must run before updateNotice, and only onSuccess is
 * overridden, so failures do not reach the callback.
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

public class GroupNoticeUpdatePresenter {

    private Context context;
    /**
     * Fixed at construction: true selects the work group key and endpoint, false selects the class
     * group ones.
     */
    private boolean workgroup;
    private String id;
    private String title;
    private String remark;
    private String content;
    private String groupId;

    private NoticeUpdateCallback callback;
    private final UserInfoBean userInfo;

    public GroupNoticeUpdatePresenter(Context context, boolean workgroup) {
        this.context = context;
        this.workgroup = workgroup;
        userInfo = PreferenceStore.getInstance().getCurrentUserInfo();
    }

    public void updateNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("title", title);
        // The remark is sent under the key remark4.
        params.put("remark4", remark);
        params.put("content", content);
        // Example: with workgroup true, the group id goes under workgroupid and the post goes to
        // phone/imworkgroupnotice/update. With false, it goes under classgroupid to the class
        // notice endpoint.
        String groupIdParam = workgroup ? "workgroupid" : "classgroupid";
        params.put(groupIdParam, groupId);
        String api = workgroup ? "phone/imworkgroupnotice/update" : "phone/imclasscroupnotice/update";
        String url = AppUrls.buildUrl(api, null);
        HttpHelper.post(url, params, new HttpHelper.LoadingCallback2<GroupNoticeBean>(context, GroupNoticeBean.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                callback.onNoticeUpdated(getData());
            }
        });

    }

    public void setCallback(NoticeUpdateCallback callback) {
        this.callback = callback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public interface NoticeUpdateCallback {
        void onNoticeUpdated(GroupNoticeBean bean);
    }


}
