/*
 * Posts a department id to the department-users endpoint and passes the parsed DeptUserBean to the
 * attached callback. The loader holds an Activity, which it passes to LoadingCallback2. Call
 * setDeptId and attachView before start: the id is read when the request is built, and the
 * callback is used on success without a null check.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.DeptUserBean;

public class DeptUserLoader implements Presenter<DeptUserLoader.DeptUserCallback> {

    public interface DeptUserCallback {
        void onResult(DeptUserBean response);
    }

    private Activity context;
    private DeptUserCallback callback;
    private String deptId;

    public DeptUserLoader(Activity context) {
        this.context = context;
    }

    @Override
    public void attachView(DeptUserCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a map with a single entry. A null deptId is stored as a null value under "deptId".
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("deptId", deptId);
        return params;
    }

    /**
     * This is a relative path; prependBaseUrl joins it to the base address in start.
     */
    private String getRequestPath() {
        return "phone/findUsersByDeptId";
    }

    @Override
    public void start() {
        Map<String, String> params = buildParams();
        HttpHelper.post(ApiUrls.prependBaseUrl(getRequestPath()), params,
                new HttpHelper.LoadingCallback2<DeptUserBean>(context, DeptUserBean.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        callback.onResult(this.getData());
                    }
                });
    }

    /**
     * Detaching does nothing: the callback is kept and still receives any result that arrives
     * later.
     */
    @Override
    public void detachView() {

    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
