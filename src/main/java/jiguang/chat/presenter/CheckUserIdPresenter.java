/*
 * Posts a user id to the "phone/imclassgroup/getClssMaster" path through HttpHelper and passes the
 * parsed CheckUserIdBean to a listener. It uses the Presenter attach/start pattern with a plain
 * listener interface instead of BasePresenter2. The user id comes from the two-argument
 * constructor or from setUserId, and must be set before start().
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.CheckUserIdBean;

public class CheckUserIdPresenter implements Presenter<CheckUserIdPresenter.CheckUserResultListener> {
    private Context context;
    private CheckUserResultListener callback;
    private String userId;

    public CheckUserIdPresenter(Context context) {
        this.context = context;
    }

    public CheckUserIdPresenter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void start() {
        Map<String, String> values = new HashMap<>();
        values.put("userId", userId);
        HttpHelper.post(ApiUrls.prependBaseUrl("phone/imclassgroup/getClssMaster"), values,
                new HttpHelper.LoadingCallback2<CheckUserIdBean>(context, CheckUserIdBean.class) {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // attachView() must come first, since a null callback throws here; only
                        // success reaches the listener.
                        callback.getResult(getData());
                    }

                });
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void attachView(CheckUserResultListener listener) {
        this.callback = listener;
    }

    /**
     * Does nothing, so the listener set by attachView stays referenced after detach and still
     * receives a result that arrives later.
     */
    @Override
    public void detachView() {

    }

    public interface CheckUserResultListener {
        void getResult(CheckUserIdBean data);
    }
}
