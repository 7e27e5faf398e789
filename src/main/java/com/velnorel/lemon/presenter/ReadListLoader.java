/*
 * Fetches the list of people who have or have not read a group notice, from the work-group or
 * class-group notice endpoint chosen at construction. The parsed FeedbackResponse, or null on
 * failure, goes to a ReadListListener. noticeId, readState and the listener are set before
 * loadReadList.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.FeedbackResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.galtalin.baselib.utils.GsonUtils;

import jiguang.chat.api2.HttpHelper;

/**
 * @描述 未读人员名单、已读人员名单
 */
public class ReadListLoader {

    private Context context;
    private boolean isWorkGroup;
    /**
     * readState is an int, so if it is never set it is sent as 0.
     */
    private int readState;
    private String noticeId;
    private ReadListListener listener;
    private String tag = this.getClass().getSimpleName();

    public ReadListLoader(Context context, boolean isWorkGroup) {
        this.context = context;
        this.isWorkGroup = isWorkGroup;
    }

    public interface ReadListListener {
        void getResult(FeedbackResponse response);
    }

    public void loadReadList() {

        // Both prefixes end in a question mark, so the query can start directly with noticeId. For
        // a work group, notice n1 and readState 0, the path is
        // phone/imworkgroupnotice/loadReadList?noticeId=n1&readState=0.
        String param = isWorkGroup ? "phone/imworkgroupnotice/loadReadList?" :
                "phone/imclasscroupnotice/loadReadList?";
        String url = AppUrls.buildUrl(param + "noticeId=" + noticeId + "&readState=" + readState, null);
        HttpHelper.LoadingCallback<FeedbackResponse> callback = new HttpHelper.LoadingCallback<FeedbackResponse>(context, FeedbackResponse.class) {
            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                listener.getResult(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The body is parsed here with GsonUtils straight from responseInfo.result instead
                // of through getData.
                FeedbackResponse response = GsonUtils.fromJson(responseInfo.result, FeedbackResponse.class);
                listener.getResult(response);
            }
        };
        callback.setShowLoading(true);
        HttpHelper.get(url, callback);
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setListener(ReadListListener listener) {
        this.listener = listener;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }
}
