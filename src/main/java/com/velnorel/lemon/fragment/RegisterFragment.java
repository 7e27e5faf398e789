/*
 * Drives a phone-number sign-up screen where the user picks a teacher or student role, requests an
 * SMS verification code and submits the registration. onCreateView injects the views, sets the
 * default role and calls initView and initListener, after which onClick routes every button press.
 * Requesting a code starts a 120-second countdown: timer ticks reach the UI through the handler,
 * and a failed request sends 0 to that handler to end the countdown early. register reads the
 * phone, authCode and name fields that onClick filled in, posts the form, stores the returned user
 * in the local database and opens the details activity.
 */
package com.velnorel.lemon.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.PersonalDetailssActivity;
import com.velnorel.lemon.activity.WebViewActivity;
import com.velnorel.lemon.appconstant.AppUrls;
import com.velnorel.lemon.bean.RegisterBean;
import com.velnorel.lemon.bean.RegisterInfoBean;
import com.velnorel.lemon.bean.TokenInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.AppUtils;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.StringUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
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
import java.util.TimerTask;

public class RegisterFragment extends Fragment implements View.OnClickListener {
    @ViewInject(R.id.register_phone_edit)
    private EditText register_phone_edit;               //手机号
    @ViewInject(R.id.register_authcode)
    private EditText register_authcode;               //验证码
    @ViewInject(R.id.register_password)
    private EditText register_password;               //设置密码
    @ViewInject(R.id.register_name)
    private EditText register_name;                   //真实姓名
    @ViewInject(R.id.register_get_code)
    private Button register_get_code;                 //获取验证码
    @ViewInject(R.id.register_next)
    private Button register_next;                     //下一步按钮
    @ViewInject(R.id.register_back)
    private ImageView register_back;                  //返回
    @ViewInject(R.id.login_protocol_textview)
    private TextView protocol_textview;               //协议字样

    @ViewInject(R.id.teacher_role_lay)
    private View teacher_role_lay;                   //身份布局(老师)
    @ViewInject(R.id.student_role_lay)
    private View student_role_lay;                   //身份布局(学生)
    @ViewInject(R.id.teacher_role_icon)
    private ImageView teacher_role_icon;             //身份图标(老师)
    @ViewInject(R.id.student_role_icon)
    private ImageView student_role_icon;             //身份图标(学生)
    @ViewInject(R.id.teacher_role_icon_textview)
    private TextView teacher_role_icon_textview;     //身份图标字样(老师)
    @ViewInject(R.id.student_role_icon_textview)
    private TextView student_role_icon_textview;     //身份图标字样(学生)
    @ViewInject(R.id.true_name_id)
    private View true_name_id;                       //真实姓名容器

    private Timer timer;
    /**
     * Seconds left on the send-code button. It is reset to COUNT_DOWN_INTERVAL on every
     * countDown(true) and decremented once per timer tick.
     */
    private int jishi = COUNT_DOWN_INTERVAL;
    /**
     * 0 selects the teacher path and 1 the student path, both in switchRole and in register's
     * choice of endpoint.
     */
    private int selectRole; //选择用户类型
    private static final int COUNT_DOWN_INTERVAL = 120; //验证码获取时间限制

    private String phone;
    private String authCode;
    private String name;
    private String password;

    private String code;
    private String uid;

    private HttpUtils httpUtils;
    private LoadingDialog loadingDialog;
    private LoadingDialog getCodeDialog;
    private DbUtils dbUtils;


    /**
     * Runs on the thread that creates the fragment, so the timer thread's ticks can touch the
     * button here. msg.what carries the seconds left, and 0 means the countdown is over.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // The value 0 arrives after the 120th tick, or at once when the code request
                // fails.
                countDown(false);
            } else {
                // For example, msg.what 57 shows "57秒".
                register_get_code.setText(msg.what + "秒");
            }
        }
    };

    /**
     * 验证验证码
     */
    private void checkAuthCode() {
        authCode = register_authcode.getText().toString().trim();
        if (authCode.length() == 4) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("phoneNumber", phone);
            params.addBodyParameter("authCode", authCode);
        } else {
            showToast("请输入4位验证码");
        }

    }

    /**
     * 倒计时，一次1秒
     */
    private void countDown(boolean isRun) {
        // true starts a fresh countdown and false stops it. The stop branch assumes an earlier
        // countdown(true) created timer.
        if (isRun) {
            jishi = COUNT_DOWN_INTERVAL;
            register_get_code.setEnabled(false);
            timer = new Timer();
            // With delay 0 and a 1000 ms period, the first tick fires at once and sends 120, then
            // 119, and so on. Because jishi-- sends the value before decrementing, 0 is sent about
            // 120 seconds later.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, so it only posts the number and leaves
                    // the view update to handler.
                    handler.sendEmptyMessage(jishi--);
                }
            }, 0, 1000);
        } else {
            register_get_code.setEnabled(true);
            register_get_code.setText("发送验证码");
            timer.cancel();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Every click goes to onClick, which switches on the view id.
        register_next.setOnClickListener(this);
        register_back.setOnClickListener(this);
        teacher_role_lay.setOnClickListener(this);
        student_role_lay.setOnClickListener(this);
        register_get_code.setOnClickListener(this);
        protocol_textview.setOnClickListener(this);

        register_authcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!register_password.hasFocus() && register_password.hasFocus()) {
                    checkAuthCode();
                }
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // This relies on onClick having already set phone, authCode, name and selectRole; only
        // password is re-read here.
        loadingDialog.show();
        password = register_password.getText().toString().trim();
        RequestParams params = new RequestParams();
        // Sends the stored access token as a Bearer header.
        params.addHeader("Authorization", "Bearer " + TokenInfoBean.getInstance(getActivity()).getAccess_token());
        String httpUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // Only the MD5 of the password goes in the request body. Phone, authCode and, for
        // students, trueName go into the map handed to AppUrls.buildUrl.
        params.addBodyParameter("pwd", StringUtils.md5(password));
        map.put("authCode", authCode);
        // Role 0 posts to RegisterPhone. Any other value posts to StudentRegister and also sends
        // the student's real name.
        if (selectRole == 0) {
            httpUrl = "api/User/RegisterPhone";
        } else {
            httpUrl = "api/User/StudentRegister";
            map.put("trueName", name);
        }

        String url = AppUrls.buildUrl(httpUrl, map);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog.dismiss();
                String result = responseInfo.result;
                try {
                    RegisterBean registerBean = JSON.parseObject(result, RegisterBean.class);
                    // A code of "0" means success. A non-numeric code or a missing bean throws,
                    // and the outer catch reports a network error.
                    if (Integer.parseInt(registerBean.getCode()) == 0) {
                        //注册成功，保存用户数据并进入完善页面
                        RegisterInfoBean infoBean = registerBean.getDatas();
                        UserInfoBean userInfoBean = UserInfoBean.getInstance(getActivity());
                        // A database failure is only printed, and the details screen still opens.
                        try {
                            userInfoBean.setUserId(infoBean.getUserId());
                            userInfoBean.setMobile(infoBean.getMobile());
                            userInfoBean.setUserName(infoBean.getTrueName());
                            userInfoBean.setTouxiang(infoBean.getImagePath());
                            userInfoBean.setLoginUserType(infoBean.getUserType() + "");
                            dbUtils.saveOrUpdate(userInfoBean);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        // Opens the details screen with type 3, fromType 5 and the user id just
                        // stored in the UserInfoBean singleton.
                        Intent intent = new Intent(getActivity(), PersonalDetailssActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("fromType", 5);
                        intent.putExtra("other_user_id", UserInfoBean.getInstance(getActivity()).getUserId());
                        startActivity(intent);
                        // Leaves this screen once the details activity has been started.
                        getActivity().onBackPressed();
                    } else {

                        // Shows the server's own message for any non-zero code.
                        showToast(registerBean.getCodeMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadingDialog.dismiss();
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * 显示toast
     */
    private void showToast(String text) {
        ToastUtil.show(getActivity(), text);
    }

    /**
     * 身份切换
     */
    private void switchRole() {
        // Teacher mode hides the real-name container and student mode shows it. Any other value
        // leaves the views unchanged.
        switch (selectRole) {
            case 0:
                teacher_role_icon.setVisibility(View.VISIBLE);
                student_role_icon.setVisibility(View.GONE);
                true_name_id.setVisibility(View.GONE);
                teacher_role_icon_textview.setTextColor(getResources().getColor(R.color.white));
                student_role_icon_textview.setTextColor(getResources().getColor(R.color.white_light));
                break;
            case 1:
                teacher_role_icon.setVisibility(View.GONE);
                student_role_icon.setVisibility(View.VISIBLE);
                true_name_id.setVisibility(View.VISIBLE);
                teacher_role_icon_textview.setTextColor(getResources().getColor(R.color.white_light));
                student_role_icon_textview.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                getActivity().onBackPressed();
                break;
            case R.id.teacher_role_lay:
                // Tapping the role already selected returns early, so switchRole is not redrawn.
                if (selectRole == 0) {
                    return;
                }
                selectRole = 0;
                switchRole();
                break;
            case R.id.student_role_lay:
                if (selectRole == 1) {
                    return;
                }
                selectRole = 1;
                switchRole();
                break;
            case R.id.register_get_code:
                // The phone number must be non-empty and pass StringUtils.isPhoneNumber before a
                // code is requested.
                phone = register_phone_edit.getText().toString().trim();
                if (!StringUtils.isEmpty(phone)) {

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
                // The countdown starts before the response arrives, so the button is disabled
                // right away and repeat taps are blocked.
                countDown(true);
                RequestParams params = new RequestParams();
				params.addHeader("Authorization", "Bearer " + TokenInfoBean.getInstance(getActivity()).getAccess_token());
                Map<String, Object> map = new HashMap<>();
                map.put("mobilenum",phone);
                // This screen sends sendtype "res", while the password-reset screen calls the same
                // endpoint with "ret".
                map.put("sendtype","res");
                String urlCode = AppUrls.buildUrl("api/Common/SendVcode", map);
                httpUtils.send(HttpRequest.HttpMethod.POST, urlCode, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast("网络连接失败...");
                        getCodeDialog.dismiss();
                        // Sending 0 makes handler end the countdown and re-enable the button. On
                        // success the countdown keeps running.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.info("", "result:" + responseInfo.result);
                        getCodeDialog.dismiss();
                    }
                });
                break;
            case R.id.login_protocol_textview:
                //触发用户协议
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_title", "用户协议");
                intent.putExtra("web_url",  "http://www.agreement-host.example/registerAgreement.html");
                startActivity(intent);
                break;
            case R.id.register_next:
                phone = register_phone_edit.getText().toString().trim();
                authCode = register_authcode.getText().toString().trim();
                password = register_password.getText().toString().trim();
                name = register_name.getText().toString().trim();
                // The checks run in order: role, phone present and valid, code present, name
                // (students only), code length, then password. The first failure shows a toast and
                // stops. For example, code "12345" with a valid phone fails at the length check.
                if(selectRole!=0&&selectRole!=1) {
                	showToast("请选择老师或学生");
                	return;
                }
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(authCode)) {
                    showToast("请输入验证码");
                    return;
                }
                if(selectRole==1) {
                	if(StringUtils.isEmpty(name)) {
                		showToast("请输入姓名");
                		return;
                	}
                }
                // Together these require exactly 6 characters.
                if (authCode.length() > 6 || authCode.length() < 6) {
                    showToast("请输入6位数验证码");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    showToast("请输入密码");
                } else if (password.length() < 6) {
                    showToast("你输入的密码长度小于六位，请重新设定");
                } else {
               	 register();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // The injected view fields stay null until this call, so it must come before initView and
        // initListener.
        ViewUtils.inject(this, view);
        // Defaults to teacher, which initView then draws through switchRole.
        selectRole = 0; //默认老师角色
        httpUtils = AppUtils.getHttpUtils();
        dbUtils = DbHelper.getDb();
        loadingDialog = new LoadingDialog(getActivity(), "正在验证...", false);
        getCodeDialog = new LoadingDialog(getActivity(), "获取验证码", false);

        initView();
        initListener();
        return view;
    }

    private void initView() {
        switchRole();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer and clearing pending messages stops countdown ticks from reaching
        // views after the fragment is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
