/*
 * Creates a work group by hand: the caller sets the group name, master id and name, member ids and
 * a callback, then createGroup posts them to phone/imworkgroup/manuallybuildgroup and hands the
 * parsed CreateWorkGroupResponse to the callback. The loading callback is kept in a local variable
 * instead of passed inline, so error toasts can be switched on before the post.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.CreateWorkGroupResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

public class CreateWorkGroupPresenter {
    /**
     * position is never sent; it is only stored for the caller to read back through getPosition.
     */
    private int position;
    private String masterId;
    private String masterName;
    private String groupName;
    private String userIds;
    private Activity activity;
    private CreateWorkGroupPresenter.CreateWorkGroupCallback callback;

    public CreateWorkGroupPresenter(Activity activity) {
        this.activity = activity;
    }

    public void createGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("groupname", groupName);
        params.put("masterid", masterId);
        params.put("mastername", masterName);
        // Each field is read at call time, so all setters must run before createGroup.
        params.put("userids", userIds);

        String url = AppUrls.buildUrl("phone/imworkgroup/manuallybuildgroup", null);
        HttpHelper.LoadingCallback2<CreateWorkGroupResponse> loadingCallback = new HttpHelper.LoadingCallback2<CreateWorkGroupResponse>(activity, CreateWorkGroupResponse.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // callback is dereferenced without a check, so setCallback must come first.
                callback.onResult(getData());
            }
        };
        // A network failure shows the error toast.
        loadingCallback.setErrorToastEnabled(true);
        HttpHelper.post(url, params, loadingCallback);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCallback(CreateWorkGroupPresenter.CreateWorkGroupCallback callback) {
        this.callback = callback;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPosition() {
        return position;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    /**
     * Returns the name last set, not a value from the server response.
     */
    public String getGroupName() {
        return groupName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public interface CreateWorkGroupCallback {
        void onResult(CreateWorkGroupResponse response);
    }
}
