/*
 * Posts the current user's id and another user's id to the address built from
 * ApiUrls.clearByMsgIdUrl, then passes the parsed BaseResponse to the attached callback. Call
 * attachView before start, because the success handler calls the callback without a null check.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.BaseResponse;

public class ContactDetailLoader implements Presenter<ContactDetailLoader.ContactDetailCallback> {

    public interface ContactDetailCallback {
        void getResult(BaseResponse response);
    }

    private Context context;
    private ContactDetailCallback callback;
    private String userId;
    private String otherUserId;

    public ContactDetailLoader(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ContactDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        Map<String, String> params = new HashMap<>();
        params.put("otherId", otherUserId);
        params.put("userId", userId);
        // The callback is built with BaseResponse.class, so getData() returns that type.
        // super.onSuccess runs before the data is handed on.
        HttpHelper.post(ApiUrls.prependBaseUrl(ApiUrls.clearByMsgIdUrl), params,
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        callback.getResult(this.getData());
                    }
                });
    }

    /**
     * Nothing happens on detach: the callback reference is kept, and a pending request still
     * delivers to it.
     */
    @Override
    public void detachView() {

    }
}
