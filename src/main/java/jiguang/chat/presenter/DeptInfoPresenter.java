/*
 * Posts a user id and organization id to the department info endpoint and passes the parsed
 * AllDeptResult to a DeptCallback. It uses HttpHelper with a LoadingCallback2 rather than Rx. For
 * that reason attachView, setUserId and setOrgId must all come before start. Only the success path
 * reaches the callback.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.entity.AllDeptResult;
import jiguang.chat.api2.HttpHelper;

public class DeptInfoPresenter implements Presenter<DeptInfoPresenter.DeptCallback> {
    private String userId;
    private String orgId;

    private Activity activity;
    private DeptCallback callback;

    public DeptInfoPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        Map<String, String> parms = new HashMap<>();
        parms.put("userId", userId);
        parms.put("orgId", orgId);
        String url = ApiUrls.prependBaseUrl("phone/getSimpleDepartInfo");
        HttpHelper.LoadingCallback2<AllDeptResult> loadingCallback = new HttpHelper.LoadingCallback2<AllDeptResult>(activity, AllDeptResult.class) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The base onSuccess runs first and getData is read after it, so the data comes
                // from whatever the base callback did with the response.
                super.onSuccess(responseInfo);
                // callback is null unless attachView was called before the reply arrives.
                callback.onDeptsLoaded(getData());
            }
        };
        HttpHelper.post(url, parms, loadingCallback);
    }

    @Override
    public void attachView(DeptCallback deptCallback) {
        this.callback = deptCallback;
    }

    @Override
    public void detachView() {

    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface DeptCallback {
        void onDeptsLoaded(AllDeptResult response);
    }
}
