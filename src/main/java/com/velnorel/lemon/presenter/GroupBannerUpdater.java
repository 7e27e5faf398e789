/*
 * Sets the banner of a work group or a class group by sending the group id and a banner address to
 * one of two GET endpoints, chosen by the flag given to the constructor. The parsed BaseResponse,
 * or null on failure, goes to a BannerUpdateListener. groupId, subUrl and the listener are set
 * before updateBanner.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;
import android.net.Uri;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.BaseResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api2.HttpHelper;

/**
 * @描述 工作群、班级群, 更新群banner
 */
public class GroupBannerUpdater {

    private boolean isWorkGroup;
    private String subUrl;
    private String groupId;
    private Context context;
    private BannerUpdateListener listener;

    public interface BannerUpdateListener {
        void onResult(BaseResponse response);
    }

    public GroupBannerUpdater(Context context, boolean isWorkGroup) {
        this.context = context;
        this.isWorkGroup = isWorkGroup;
    }

    public void updateBanner() {
        // Only subUrl is escaped with Uri.encode, so for example a b/c becomes a%20b%2Fc. groupId
        // is inserted raw, under gId for work groups or clsId for class groups.
        String param = isWorkGroup ? "phone/imworkgroup/setWorkBanner?gId=" + groupId + "&subUrl=" + Uri.encode(subUrl) :
                "phone/imclassgroup/setClassBanner?clsId=" + groupId + "&subUrl=" + Uri.encode(subUrl);
        HttpHelper.get(AppUrls.buildUrl(param, null), new HttpHelper.LoadingCallback<BaseResponse>(context, BaseResponse.class) {
            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                listener.onResult(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                listener.onResult(getData());
            }
        });
    }

    public void setListener(BannerUpdateListener listener) {
        this.listener = listener;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
