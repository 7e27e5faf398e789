/*
 * Drives a password-reset screen where the user enters a phone number, requests an SMS code and
 * then submits that code with a new password. onCreateView injects the views and wires the back,
 * send-code and finish buttons to onClick. Requesting a code posts to the same send-code endpoint
 * as registration, but with sendtype "ret". The finish button validates the input and calls
 * revise, which posts the MD5 of the new password together with the stored user token.
 */
package com.velnorel.lemon.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.TokenInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.AppUtils;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RetrievePasswordFragment extends Fragment implements View.OnClickListener {
    @ViewInject(R.id.retrievepaw_back)
    private ImageView retrievepaw_back;                    //返回
    @ViewInject(R.id.retrievepaw_finish)
    private Button retrievepaw_finish;                     //完成按钮
    @ViewInject(R.id.retrievepaw_phone)
    private EditText retrievepaw_phone;                 //手机号
    @ViewInject(R.id.retrievepaw_new_paw)
    private EditText retrievepaw_new_paw;               //重设密码
    @ViewInject(R.id.retrievepaw_code)
    private EditText retrievepaw_code;                  //验证码
    @ViewInject(R.id.get_identify_code)
    private Button get_back_paw;                        //获取验证码按钮

    private String phone;
    private String code;
    private String newPassword;
    private Timer timer;
    private int jishi = 60;

    private HttpUtils httpUtils;
    private LoadingDialog loadingDialog;
    private LoadingDialog getCodeDialog;

    /**
     * msg.what 0 re-enables the send-code button and stops the timer; any other value is shown as
     * seconds left, such as "42秒".
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                get_back_paw.setEnabled(true);
                get_back_paw.setText("发送验证码");
                timer.cancel();
            } else {
                get_back_paw.setText(msg.what + "秒");
            }
        }
    };

    /**
     * 验证验证码
     */
    private void checkAuthCode() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilenum", phone);
        params.addBodyParameter("authCode", code);
    }

    /**
     * 修改密码
     */
    private void revise() {
        newPassword = retrievepaw_new_paw.getText().toString().trim();
        RequestParams params = new RequestParams();
        Map<String, Object> map = new HashMap<>();
        // The user token, the code and the MD5 of the new password go in the request body. The
        // phone number goes into the map handed to AppUrls.buildUrl.
        params.addBodyParameter("token", UserInfoBean.getInstance(getActivity()).getToken());
        map.put("phone", phone);
        params.addBodyParameter("authCode", code);
        params.addBodyParameter("pwd", StringUtils.md5(newPassword));
        String url = AppUrls.buildUrl("phone/updatePwd", map);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure this shows a network error and dismisses loadingDialog.
                showToast(getString(R.string.network_error));
                loadingDialog.dismiss();
            }
        });
    }

    private void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrievepaw_back:
                getActivity().onBackPressed();
                break;
            case R.id.get_identify_code:
                //发送验证码
                phone = retrievepaw_phone.getText().toString().trim();
                // A switch body is one scope in Java, so the finish case below also assigns and
                // reads this variable.
                String tip;
                if (!StringUtils.isEmpty(phone)) {

                   // The send-code request is made only when the phone number is non-empty and
                   // passes isPhoneNumber.
                   if (!StringUtils.isPhoneNumber(phone)) {
                        showToast("手机号不合法，请重新输入");
                        return;
                    }
                } else {
                    showToast("请填写手机号");
                    return;
                }
                    //请求获取验证码
                    getCodeDialog.show();
                    RequestParams params = new RequestParams();
            		// Sends the stored access token as a Bearer header, the same way as the
            		// registration screen.
            		params.addHeader("Authorization", "Bearer " + TokenInfoBean.getInstance(getActivity()).getAccess_token());
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobilenum",phone);
                    // "ret" is the sendtype this screen sends; the sign-up screen uses "res".
                    map.put("sendtype","ret");
                    String urlCode = AppUrls.buildUrl("api/Common/SendVcode", map);
                    httpUtils.send(HttpRequest.HttpMethod.POST, urlCode, params,new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            showToast(getString(R.string.network_error));
                            // No countdown runs on this screen, so failure only shows a toast and
                            // closes the dialog.
                            getCodeDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            getCodeDialog.dismiss();
                        }
                    });

                break;
            //完成按钮
            case R.id.retrievepaw_finish:
                //校验手机号、验证码和密码格式，全部通过则进入修改密码流程
                phone = retrievepaw_phone.getText().toString().trim();
                code = retrievepaw_code.getText().toString().trim();
                newPassword = retrievepaw_new_paw.getText().toString().trim();
                // The first check that fails sets tip, which is then shown by the single showToast
                // below. For example, a 10-digit number that passes isPhoneNumber is still
                // rejected by the rule that the phone has exactly 11 characters.
                if (StringUtils.isEmpty(phone)) {
                    tip = "请输入手机号";
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    tip = "请输入正确的手机号";
                } else if (phone.length() > 11 || phone.length() < 11) {
                    tip = "请输入正确手机号";
                } else if (StringUtils.isEmpty(code)) {
                    tip = "请输入验证码";
                } else if (StringUtils.isEmpty(newPassword)) {
                    tip = "请输入密码";
                } else if (newPassword.length() < 6) {
                    tip = "密码不能少于六位";
                } else {
                    // On this path tip is never assigned, so the return both skips the toast and
                    // keeps the compiler's definite-assignment rule.
                    revise();
                    return;
                }
                showToast(tip);
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_retrievepaw, container, false);
        // The view fields are null until injection, so the listeners must be set after this call.
        ViewUtils.inject(this, view);
        httpUtils = AppUtils.getHttpUtils();
        loadingDialog = new LoadingDialog(getActivity(), "正在验证...", false);
        getCodeDialog = new LoadingDialog(getActivity(), "获取验证码", false);

        retrievepaw_back.setOnClickListener(this);
        get_back_paw.setOnClickListener(this);
        retrievepaw_finish.setOnClickListener(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
