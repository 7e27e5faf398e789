/*
 * Posts a master id to ApiUrls.insertClassGroupUrl through HttpHelper and reports the raw response
 * string to a listener. It follows the Presenter attach/start pattern with a plain listener rather
 * than BasePresenter2, and detachView does nothing.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.model.BaseResponse;

public class MasterPresenter implements Presenter<MasterPresenter.MasterResultListener> {

    private String tag = this.getClass().getSimpleName();
    private Activity activity;
    private MasterResultListener callback;
    private String masterId;

    public MasterPresenter(Activity activity, String masterId) {
        this.activity = activity;
        this.masterId = masterId;
    }

    /**
     * attachView() must come before start(), because both outcomes call the listener.
     */
    @Override
    public void start() {
        Map<String, String> values = new HashMap<>();
        values.put("masterid", masterId);
        String url = ApiUrls.insertClassGroupUrl;
        HttpHelper.LoadingCallback2<BaseResponse> loadCallback
                = new HttpHelper.LoadingCallback2<BaseResponse>(activity, BaseResponse.class) {
            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                // A failure reaches the listener as null, so getResult must handle a null
                // response.
                callback.getResult(null);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                // The listener gets the unparsed body from responseInfo.result, not a BaseResponse
                // object, even though BaseResponse.class is given to the callback.
                callback.getResult(responseInfo.result);
            }
        };
        loadCallback.setUseGroupDialog(true);
        String reqUrl = ApiUrls.prependBaseUrl(url);
        HttpHelper.post(reqUrl, values, loadCallback);
    }


    @Override
    public void attachView(MasterResultListener listener) {
        this.callback = listener;
    }

    @Override
    public void detachView() {

    }

    public interface MasterResultListener {
        void getResult(String response);
    }
}
