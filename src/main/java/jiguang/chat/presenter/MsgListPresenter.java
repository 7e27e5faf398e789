/*
 * Posts a paged request for the chat log between the current user and another party, then hands
 * the parsed MsgListEntity to the attached MsgListCallback. setType, setCurrentUserId, setOtherId
 * and setPageNo must run before start, because start reads them when it builds the form. Every
 * failure path, network or parsing, ends with getResult(null), so the callback must accept null.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.MsgListEntity;
import jiguang.chat.utils.ToastUtils;

public class MsgListPresenter implements Presenter<MsgListPresenter.MsgListCallback> {


    public interface MsgListCallback {
        void getResult(MsgListEntity bean);
    }

    private MsgListCallback callback;
    private Context context;

    private String type;
    private String currentUserId;
    private String otherId;
    private int pageNo;

    public MsgListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        Map<String, String> params = new HashMap<>();
        // Unset ids go into the map as null values, which HashMap accepts.
        params.put("curUserId", currentUserId);
        params.put("otherId", otherId);
        params.put("type", type);
        // The page number is sent as text; for example 2 becomes "2".
        params.put("pageNo", pageNo + "");
        String url = ApiUrls.prependBaseUrl(ApiUrls.myFriendChatLogListUrl);

        HttpHelper.LoadingCallback2<MsgListEntity> loadCallback =
                new HttpHelper.LoadingCallback2<MsgListEntity>(context, MsgListEntity.class) {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        super.onFailure(e, s);
                        // The error string s is shown to the user before the callback receives
                        // null.
                        ToastUtils.show(context, s);
                        callback.getResult(null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Any exception from parsing or from the callback becomes a toast instead
                        // of propagating, and then getResult is called with null.
                        try {
                            super.onSuccess(responseInfo);
                            callback.getResult(getData());
                        } catch (Exception e) {
                            ToastUtils.show(context, e.getMessage());
                            callback.getResult(null);
                        }
                    }
                };
        // The loading indicator appears only when pageNo is 0; later pages such as 1 or 2 load
        // without it.
        loadCallback.setShowLoading(pageNo == 0);
        HttpHelper.post(url, params, loadCallback);
    }


    public void setType(String type) {
        this.type = type;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void attachView(MsgListCallback callback) {
        this.callback = callback;
    }


    @Override
    public void detachView() {
    }
}
