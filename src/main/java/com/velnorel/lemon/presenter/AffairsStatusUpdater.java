/*
 * Posts a status change for one affair to phone/updateAffairsTypes with the current user's id, the
 * affair id and the status, and reports the outcome to a listener together with a caller-supplied
 * position. Callers set the affair id, status, position and listener through the setters, then
 * call updateStatus. The request is asynchronous, and the listener hears back from the callback
 * with the parsed BaseResult, or null on failure.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.UserInfoBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResult;

/**
 * @描述 日程状态更新
 */
public class AffairsStatusUpdater {

    private Activity activity;
    private int status;
    private String affairsId;
    private int position;
    private AffairsUpdateListener listener;

    public interface AffairsUpdateListener {
        void onStatusUpdated(BaseResult baseResult, int position);
    }

    public AffairsStatusUpdater(Activity activity) {
        this.activity = activity;
    }


    /**
     * affairsId and status are read when the map is built, but position and listener are read only
     * when the callback runs. A setPosition made after this call and before the response therefore
     * changes the position reported.
     */
    public void updateStatus() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", UserInfoBean.getInstance(activity).getUserId());
        param.put("affairsId", affairsId);
        param.put("status", status + "");
        HttpHelper.post(AppUrls.buildUrl("phone/updateAffairsTypes", null), param, new HttpHelper.LoadingCallback<BaseResult>(activity, BaseResult.class) {

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                listener.onStatusUpdated(null, position);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.onStatusUpdated(getData(), position);
            }
        });
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setListener(AffairsUpdateListener listener) {
        this.listener = listener;
    }

    public void setAffairsId(String affairsId) {
        this.affairsId = affairsId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
