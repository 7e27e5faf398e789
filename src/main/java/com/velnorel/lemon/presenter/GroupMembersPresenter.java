/*
 * Loads the members of one group with a GET request and passes the parsed GroupMembersBean to a
 * GroupMembersCallback on success. The group id and the work-group or class-group flag are fixed
 * at construction, and the flag selects both the path and the query parameter name.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.GroupMembersBean;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

public class GroupMembersPresenter {

    private Context context;
    private String groupId;
    private boolean isWorkGroup;
    private GroupMembersCallback listener;

    public GroupMembersPresenter(Context context, String groupId, boolean isWorkGroup) {
        this.context = context;
        this.groupId = groupId;
        this.isWorkGroup = isWorkGroup;
    }

    public void loadMembers(){
        // For example groupId "9" gives "phone/imworkgroupuserfk/loadByWordGroupId?workGroupId=9"
        // when isWorkGroup is true, and
        // "phone/imclassgroupuserfk/loadByClassGroupId?classGroupId=9" when it is false.
        String param = (isWorkGroup?"phone/imworkgroupuserfk/loadByWordGroupId?":"phone/imclassgroupuserfk/loadByClassGroupId?")+(isWorkGroup?"workGroupId=":"classGroupId=") +groupId;
        HttpHelper.get(AppUrls.buildUrl(param,null),
                new HttpHelper.LoadingCallback2<GroupMembersBean>(context,GroupMembersBean.class){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // No failure override exists, so the listener only hears about success.
                        listener.onMembersLoaded(getData());
                    }
                });
    }

    public void setListener(GroupMembersCallback listener) {
        this.listener = listener;
    }

    public interface GroupMembersCallback{
        void onMembersLoaded(GroupMembersBean groupMembersBean);
    }
}
