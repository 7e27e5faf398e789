/*
 * Verifies a registration code by POST and returns the parsed PhoneRegisterResponse to a
 * RegisterCheckCallback. checkCode dispatches on type: 1 sends the code as schoolCode to
 * phone/checkSchoolCode, and any other value sends it as orgCode to phone/checkUnitCode. The code,
 * type and callback are set first. Each check copies the callback into a final local when it
 * builds the request.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.PhoneRegisterResponse;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api2.HttpHelper;

/**
 * 注册机构码验证
 */

public class RegisterCodeCheckPresenter {

    private Activity activity;
    private String code;
    /**
     * Only 1 is tested; 0, the default, and every other value take the unit code branch.
     */
    private int type;
    /**
     * Defaults to true and is passed to setShowLoading only in the school code path.
     */
    private boolean enabled = true;
    private RegisterCheckCallback callback;

    public RegisterCodeCheckPresenter(Activity activity) {
        this.activity = activity;
    }

    private void checkSchoolCode() {
        Map<String, String> params = new HashMap<>();
        params.put("schoolCode", code);
        String url = AppUrls.buildUrl("phone/checkSchoolCode", null);
        // Copied when the request is built, so a later setCallback does not change who gets this
        // reply; a null copy throws on success.
        final RegisterCheckCallback callback = this.callback;
        HttpHelper.LoadingCallback2<PhoneRegisterResponse> loadingCallback =
                new HttpHelper.LoadingCallback2<PhoneRegisterResponse>(activity, PhoneRegisterResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        callback.getResult(getData());
                    }
                };

        HttpHelper.post(url, params, loadingCallback);
        loadingCallback.setShowLoading(enabled);
    }

    private void checkUnitCode() {
        Map<String, String> params = new HashMap<>();
        // Same request shape as the school check, but the key is orgCode and no loading setting is
        // applied.
        params.put("orgCode", code);
        String url = AppUrls.buildUrl("phone/checkUnitCode", null);
        final RegisterCheckCallback callback = this.callback;
        HttpHelper.LoadingCallback2<PhoneRegisterResponse> loadingCallback =
                new HttpHelper.LoadingCallback2<PhoneRegisterResponse>(activity, PhoneRegisterResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        super.onSuccess(responseInfo);
                        // getData() is read after super.onSuccess and passed on unchanged.
                        callback.getResult(getData());
                    }
                };
        HttpHelper.post(url, params, loadingCallback);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCallback(RegisterCheckCallback callback) {
        this.callback = callback;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void checkCode() {
        // For example, type 1 goes to checkSchoolCode, while type 0 or 2 goes to checkUnitCode.
        if (type == 1) {
            checkSchoolCode();
        } else {
            checkUnitCode();
        }
    }

    /**
     * 注册检验
     */
    public interface RegisterCheckCallback {
        void getResult(PhoneRegisterResponse response);
    }
}
