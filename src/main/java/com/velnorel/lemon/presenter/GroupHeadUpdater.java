/*
 * Saves a group head image for a work group or a class group through a GET request and passes the
 * parsed GroupNoticeBean to a HeadUpdateListener. The constructor takes the group id, head and
 * remark, and the setters can replace them. The work-group flag is set only by setWorkGroup and
 * starts false, so the class-group URL is used by default.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.net.Uri;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GroupNoticeBean;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

/**
 * @描述 工作群、班级群, 更新群头像
 */
public class GroupHeadUpdater {

    private Context context;
    private String groupId;
    private boolean workGroup;
    private String head;
    private String remark;
    private HeadUpdateListener listener;

    public interface HeadUpdateListener {
        void onHeadUpdated(GroupNoticeBean response);
    }

    public GroupHeadUpdater(Context context, String groupId, String head, String remark) {
        this.context = context;
        this.groupId = groupId;
        this.head = head;
        this.remark = remark;
    }

    public void updateHead() {
        // The work-group URL carries only the id and head, while the class-group URL also adds
        // remark as remark1. head and remark are escaped with Uri.encode; the group id is not.
        String param = workGroup ? "phone/imworkcrouphead/insert?workgroupid=" + groupId +
                "&workgrouphead=" + Uri.encode(head):
                "phone/imclasscrouphead/insert?classgroupid=" + groupId +
                        "&chassgrouphead=" + Uri.encode(head) +
                        "&remark1=" + Uri.encode(remark);
        HttpHelper.get(AppUrls.buildUrl(param, null), new HttpHelper.LoadingCallback<GroupNoticeBean>(context, GroupNoticeBean.class) {

            // Failures are not forwarded to the listener.
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.onHeadUpdated(getData());
            }
        });
    }

    public void setListener(HeadUpdateListener listener) {
        this.listener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setWorkGroup(boolean workGroup) {
        this.workGroup = workGroup;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
