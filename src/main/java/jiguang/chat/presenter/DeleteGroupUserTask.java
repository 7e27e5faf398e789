/*
 * Sends a GET request that deletes one work group user record by id and passes the parsed
 * BaseResponse to the attached callback. Call setUserId and attachView before start.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.http.ResponseInfo;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.model.BaseResponse;

public class DeleteGroupUserTask implements Presenter<DeleteGroupUserTask.DeleteGroupUserCallback> {
    public interface DeleteGroupUserCallback {
        void onResult(BaseResponse response);
    }

    private Context context;
    private String userId;
    private DeleteGroupUserCallback callback;

    public DeleteGroupUserTask(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(DeleteGroupUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // userId is concatenated into the query as it is. For example, "42" gives
        // "phone/imworkgroupuserfk/delete?id=42" before the base URL is prepended, and a null id
        // becomes the text "null".
        HttpHelper.get(ApiUrls.prependBaseUrl("phone/imworkgroupuserfk/delete?id=" + userId),
                new HttpHelper.LoadingCallback2<BaseResponse>(context, BaseResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        callback.onResult(this.getData());
                    }
                });
    }

    @Override
    public void detachView() {

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
