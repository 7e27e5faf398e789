/*
 * Drives the login screen: the user picks a service region, enters an account and password, and is
 * sent on to the home or role-selection screen. The region comes either from the device location
 * (LocationHelper, then BaseUrlPresenter, then processData, then setLocationInfo) or from a
 * three-level picker the user opens by tapping the region label (processData, then showPicker,
 * then fetchDomainName). Whichever way it arrives, the region's name and its two base URLs are
 * kept in the domainName, baseUrl and appBaseUrl fields and written to AppConfig before ApiClient
 * is reinitialised. A login click is validated and sent through LoginPresenter3; processLogin then
 * either hands several roles to SelectRoleActivity or logs the single role into chat and push and
 * saves it. The isShowPicker flag decides whether a finished region load opens the picker or
 * matches the location.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.PasswordValidator;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.activity.LoginByMobileNumActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.RegisterActivity;
import com.velnorel.lemon.activity.ResetPasswordActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.bean.ContactOldBean;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.init.ApiClient;
import com.velnorel.lemon.location.LocationHelper;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.presenter.BaseUrlPresenter;
import com.velnorel.lemon.presenter.BlankPresenter;
import com.velnorel.lemon.presenter.LoginPresenter3;
import com.velnorel.lemon.push.PushRegistrar;
import com.velnorel.lemon.widget.InputMobileDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.AppManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.entity.AreaBean;
import jiguang.chat.entity.CityBean;
import jiguang.chat.entity.DomainBean;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.ProvinceBean;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.pickerimage.utils.HashUtils;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ImageUtils;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragmentNotV42 implements View.OnClickListener, LocationHelper.LocationCallback, InputMobileDialog.ConfirmClicked {

    @ViewInject(R.id.txt_login_domain)
    private TextView loginDomain;
    @ViewInject(R.id.login_phone_number)
    private EditText phoneNumEdt;
    @ViewInject(R.id.login_password)
    private EditText passwordEdt;
    @ViewInject(R.id.agreement)
    private TextView agreement;
    @ViewInject(R.id.login_btn_id)
    private TextView loginBtn;
    @ViewInject(R.id.hide_or_show_psd)
    private ImageView hideOrShowPsd;
    @ViewInject(R.id.forget_password)
    private TextView forgetPassword;
    @ViewInject(R.id.login_register)
    private TextView loginRegister;
    @ViewInject(R.id.ll_input)
    private LinearLayout llInputPsd;
    @ViewInject(R.id.fl_register)
    private FrameLayout flRegister;
    @ViewInject(R.id.login_account_layout)
    private LinearLayout loginAccountLayout;
    @ViewInject(R.id.select_account_lay)
    private View selectAccountLay;

    /**
     * Static handle to the live instance, set in onCreateView and cleared in onDestroyView, so it
     * is null whenever no view exists.
     */
    public static LoginFragment loginFragment;
    private List<UserInfoBean> userInfoBeans;
    private DbUtils dbUtils;
    private AMapLocation aMapLocation;
    private int fromType;
    private BaseUrlPresenter getAllClientsPresenter;
    private LoginPresenter3 userLoginPresenter;
    private BlankPresenter loginPresenter;
    private OptionsPickerView optionsPickerView;
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();//存储所有的省信息
    private ArrayList<ArrayList<CityBean>> cityBeans = new ArrayList<>();//存储所有的市信息
    private ArrayList<ArrayList<ArrayList<AreaBean>>> areaBeans = new ArrayList<>();//存储所有的区县信息
    /**
     * These three name lists run in parallel with the three bean lists above: index i (and j, k)
     * in a name list labels the same entry as in the bean list, which lets the picker's selected
     * indices be used directly on the bean lists.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    private String appBaseUrl = null;
    private String baseUrl = null;
    private String domainName = null;

    private String TAG = getClass().getSimpleName();
    private List<HttpHelper.LoadingCallback2> listeners = new ArrayList<>();
    private PermissionChecker mPermissionsChecker;

    /**
     * The "fromType" argument is read unconditionally in onCreateView, so the fragment must be
     * built here; a value of 1 hides the register area.
     */
    public static LoginFragment newInstance(int type) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("fromType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ViewUtils.inject(this, view);
        // Needed for onEventMainThread to receive LoginStateChangeEvent; the matching unregister
        // is in onDestroyView.
        JMessageClient.registerEventReceiver(this);
        loginFragment = this;
        dbUtils = DbHelper.getDb();
        Bundle bundle = getArguments();
        fromType = bundle.getInt("fromType");
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.init(getActivity());
        locationHelper.setCallback(this);
        // Runs before initView, so location may already be starting while the label is filled from
        // AppConfig.
        checkPermissions();
        flRegister.setVisibility(fromType == 1 ? View.INVISIBLE : View.VISIBLE);
        initView();
        return view;
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        String savedDomain = AppConfig.getDomainName();
        if (!TextUtils.isEmpty(savedDomain)) {
            return;
        }
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionChecker(getActivity());
        }
        if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.hasDeniedPermission(PermissionConstants.REQUEST_PERMISSIONS)) {
            this.requestPermissions(PermissionConstants.REQUEST_PERMISSIONS, 10);
            return;
        }
        LocationHelper.getInstance().start();

    }

    @Override
    public void onDestroyView() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
        loginFragment = null;
        CommonUtils.hideKeyboard(getActivity(), passwordEdt);
        // Stopping updates and dropping the callback keeps onLocationChanged from running against
        // a destroyed view.
        LocationHelper.getInstance().stop();
        LocationHelper.getInstance().setCallback(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the label is refreshed from AppConfig so it shows any
        // domain saved while it was hidden; an empty value leaves the label as it is.
        if (!hidden) {
            String domain = AppConfig.getDomainName();
            if (!TextUtils.isEmpty(domain)) {
                displayDomainName(domain);
            }
        }
    }

    public void freshSelectAccountTitle() {
        // Reloads the accounts stored under the "account" key; initPop and selectUserInfo read
        // this list.
        userInfoBeans = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
    }

    private void initView() {
        phoneNumEdt.setText("");
        freshSelectAccountTitle();
        // The cast requires the host to be PersonalLoginActivity; the movement method on the next
        // line is what makes links in the built text respond to taps.
        agreement.setText(((PersonalLoginActivity) getActivity()).buildAgreementText());
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
        loginRegister.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginDomain.setOnClickListener(this);
        selectAccountLay.setOnClickListener(this);
        hideOrShowPsd.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        fetchDomainBean();
    }

    private void fetchDomainBean() {
        // Copies the region saved in AppConfig into the fields, so a login made without picking
        // again still saves the last region through saveDomain.
        baseUrl = AppConfig.getBaseUrl();
        appBaseUrl = AppConfig.getAppBaseUrl();
        domainName = AppConfig.getDomainName();
        displayDomainName(domainName);
    }

    /**
     * True when the user tapped the region label (open the picker), false when a location fix
     * triggered the load (match the fix instead); read in processData once the load ends.
     */
    boolean isShowPicker;

    /**
     * 获取租户信息
     */
    private void getUserDomain() {
        // The presenter and its callback are created once and reused, and each call starts a new
        // load. Start and failure callbacks do nothing, so a failed load leaves the label and
        // lists unchanged.
        if (getAllClientsPresenter == null) {
            getAllClientsPresenter = new BaseUrlPresenter(getActivity());
            getAllClientsPresenter.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                public void onDomainLoaded(DomainBean bean) {
                    processData(bean);
                }

                @Override
                public void onFailed(boolean isShowErrorTip, String msg) {

                }

                @Override
                public void onSuccess(Object o) {
                    onDomainLoaded((DomainBean) o);
                }
            });
        }
        getAllClientsPresenter.load();
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    public void setAMapLocation(AMapLocation location) {
        this.aMapLocation = location;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.header_left_btn:
                finishActivity();
                break;
            case R.id.txt_login_domain:
                isShowPicker = true;
                getUserDomain();
                break;
            case R.id.select_account_lay:
                //选择账号
                //点击之后然后弹出一个popwindow
                initPop();
                break;
            case R.id.login_btn_id:
                // The region label must be neither empty nor the placeholder text, because the
                // login request depends on the base URLs picked with it. The activity's
                // shouldHandleClick gate is checked after that, and only then are the trimmed
                // fields and the password rule checked.
                if (TextUtils.isEmpty(loginDomain.getText().toString())) {
                    showToast("请选择您所在的地区");
                    return;
                }
                String placeholder = getString(R.string.select_adress);
                if (TextUtils.equals(loginDomain.getText().toString(), placeholder)) {
                    showToast("请选择您所在的地区");
                    return;
                }
                String mobile = phoneNumEdt.getText().toString().trim();
                String pwd = passwordEdt.getText().toString().trim();
                if (!((PersonalLoginActivity) getActivity()).shouldHandleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                    return;
                }
                if (!PasswordValidator.isValid(pwd)) {
                    showToast("密码应包含6-16位数字和字母");
                    return;
                }
                login(mobile, pwd);
                break;
            case R.id.hide_or_show_psd:
                String pass = passwordEdt.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    return;
                }
                // Switches between input types 129 and 144; any other current type becomes 129.
                // The icon follows the old type: going from 129 to 144 sets show_psd, and going
                // back sets hide_psd. An empty field returns early, so the icon stays as it is.
                int inputType = passwordEdt.getInputType();
                int newType = (inputType == 129) ? 144 : 129;
                passwordEdt.setInputType(newType);
                int resId = (inputType == 144) ? R.drawable.hide_psd : R.drawable.show_psd;
                hideOrShowPsd.setBackgroundResource(resId);
                break;
            case R.id.forget_password:
                // Only the placeholder is checked here, not an empty label; the intent is started
                // after the switch.
                String selectAdress = getString(R.string.select_adress);
                if (TextUtils.equals(loginDomain.getText().toString(), selectAdress)) {
                    showToast("请选择您所在的地区");
                    return;
                }
                intent = new Intent(getActivity(), ResetPasswordActivity.class);
                break;
            case R.id.login_register:
                selectAdress = getString(R.string.select_adress);
                if (TextUtils.equals(loginDomain.getText().toString(), selectAdress)) {
                    // The toast shows the placeholder text itself as the prompt.
                    ToastUtils.show(getActivity(), selectAdress);
                    return;
                }
                intent = new Intent(getActivity(), RegisterActivity.class);
                break;
        }
        // Only the forget-password and register branches set an intent, so the other cases start
        // nothing here.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void initPop() {
        if (getActivity() == null)
            return;
        // With no saved accounts there is nothing to list, so the user is sent to type an account
        // instead.
        if (userInfoBeans == null || userInfoBeans.size() == 0) {
            showToast("请输入账号");
            phoneNumEdt.requestFocus();
            return;
        }
        CommonUtils.hideKeyboard(getActivity(), phoneNumEdt);
        CommonUtils.hideKeyboard(getActivity(), passwordEdt);
        // The popup is given the account row's width so it lines up under that row, and it is
        // shown 3dp below it.
        int width = loginAccountLayout.getWidth();

        View popview = LayoutInflater.from(getActivity()).inflate(R.layout.userinfo_pop_layout, null);
        ListView userinfoList = (ListView) popview.findViewById(R.id.userinfo_pop_list);
        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return userInfoBeans == null ? 0 : userInfoBeans.size();
            }

            @Override
            public Object getItem(int position) {
                return userInfoBeans == null ? null : userInfoBeans.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = null;
                // Recycled rows are reused as TextViews and only created and styled on first use;
                // the bounds check guards against positions past the list after it is reloaded.
                if (convertView == null) {
                    textView = new TextView(getActivity());
                    textView.setTextColor(getResources().getColor(R.color.text_black));
                    textView.setTextSize(16.0f);
                    textView.setGravity(Gravity.LEFT);
                    textView.setPadding(LayoutUtil.dpToPx(30.0f), 15, 15, 10);
                    textView.setSingleLine(true);
                } else {
                    textView = (TextView) convertView;
                }
                if (userInfoBeans != null && userInfoBeans.size() > 0 && position < userInfoBeans.size()) {
                    UserInfoBean bean = userInfoBeans.get(position);
                    if (bean != null) {
                        textView.setText(bean.getLoginName());
                    }
                }
                return textView;
            }
        };
        userinfoList.setAdapter(adapter);
        LayoutUtil.getInstance(getActivity());
        int padding = LayoutUtil.dpToPx(3.0f);
        final PopupWindow popupWindow = new PopupWindow(popview, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(loginAccountLayout, 0, padding);

        // The popup is dismissed before the selection is applied, so the restored region shows on
        // a visible label.
        userinfoList.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            popupWindow.dismiss();
            selectUserInfo(position);
        });

    }

    private void selectUserInfo(int position) {
        // Fills the account field with the cursor at its end but never fills the password. When
        // the account has a user id and saveDomain stored a region for it at an earlier login,
        // that region is put back into the fields and AppConfig and ApiClient is reinitialised, so
        // the next request goes to that account's region.
        if (userInfoBeans != null && userInfoBeans.size() > 0 && position < userInfoBeans.size()) {
            UserInfoBean bean = userInfoBeans.get(position);
            if (bean != null) {
                String loginName = bean.getLoginName();
                this.phoneNumEdt.setText(loginName);
                if (!TextUtils.isEmpty(loginName)) {
                    this.phoneNumEdt.setSelection(this.phoneNumEdt.length());
                    this.phoneNumEdt.requestFocus();
                }
                if (!TextUtils.isEmpty(bean.getUserId())) {
                    DomainShortBean savedDomain = PreferenceStore.getInstance().getDomainInfo(bean.getUserId());
                    if (savedDomain != null) {
                        this.appBaseUrl = savedDomain.getAppBaseUrl();
                        this.baseUrl = savedDomain.getBaseUrl();
                        this.domainName = savedDomain.getDomainName();
                        AppConfig.setDomainName(this.domainName);
                        AppConfig.setBaseUrl(this.baseUrl);
                        AppConfig.setAppBaseUrl(this.appBaseUrl);
                        this.loginDomain.setText(domainName);
                        ApiClient.initServices();
                    }
                }

            }
        }
    }

    @Override
    public void onConfirmClicked(String msg) {
        Intent intent = new Intent(getActivity(), LoginByMobileNumActivity.class);
        intent.putExtra("arguments_one", true);
        intent.putExtra("arguments_two", msg);
        getActivity().startActivity(intent);
    }

    /**
     * 删除所有登录账号的本地数据
     */
    private void deleteInfo() {
        if (getActivity() == null) {
            return;
        }
        DbUtils dbUtils = DbHelper.getDb();
        try {
            dbUtils.dropTable(UserInfoBean.class);
            dbUtils.dropTable(ContactOldBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void enterHome() {
        if (getActivity() != null) {
            // All activities known to AppManager are finished before MainActivity starts, so back
            // does not return to the login screens.
            AppManager.getInstance().finishAll();
            Intent intent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // Stores the chat user name and an avatar path, using the downloaded avatar file when it
        // exists and otherwise the path ImageUtils derives from the user name, then logs the chat
        // client out. Nothing is done when the event has no user info.
        if (myInfo != null) {
            File avatarFile = myInfo.getAvatarFile();
            String imgPath;
            if (avatarFile != null && avatarFile.exists()) {
                imgPath = avatarFile.getAbsolutePath();
            } else {
                imgPath = ImageUtils.getAvatarPath(myInfo.getUserName());
            }
            AppConfig.setUserName(myInfo.getUserName());
            AppConfig.setAvatarPath(imgPath);
            JMessageClient.logout();
        }
    }

    private void loginIntoMainActivity(UserInfoBean userInfoBean) {
        // The password is read again from the field, trimmed the same way as in the login click.
        // The plain value and its hash are both stored on the bean before it becomes the current
        // user.
        String password = passwordEdt.getText().toString().trim();
        userInfoBean.uncryptedPsd = password;
        userInfoBean.setPassword(HashUtils.hash(userInfoBean.uncryptedPsd));
        PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);
        saveDomain(userInfoBean);
        // Chat login runs asynchronously and its failure only shows a toast, so the push
        // registration and the move to the home screen below do not wait on it.
        ChatLoginHelper.login(userInfoBean.getImUserId(), userInfoBean.getUserName(), new ChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfo info) {
            }

            @Override
            public void onError(int code, String desc) {
                com.vondear.rxtool.view.RxToast.warning(getActivity(), "聊天系统登录失败" + desc).show();
            }
        });
        PushRegistrar.uploadRegistrationId(getActivity(), userInfoBean.getImUserId(userInfoBean.getUserId()));
        saveAccountAndEnterHome(userInfoBean);
    }


    /**
     * 地区选择框
     */
    private void showPicker() {
        // Builds a new picker on each call. The selected indices go straight into the three bean
        // lists, which is only valid because processData pads every province with at least one
        // city and every city with at least one area.
        optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), (options1, option2, options3, v) -> {
            fetchDomainName(provinceBeans.get(options1), cityBeans.get(options1).get(option2), areaBeans.get(options1).get(option2).get(options3));
        }).setSubCalSize(18).setTitleSize(20).build();
        optionsPickerView.setPicker(provinceNames, cityNames, areaNames);
        optionsPickerView.show();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is taken as a good fix: the region list is reloaded in matching mode
        // and the fix is stored for processData to read. Otherwise a toast is shown and the label
        // is left as it is.
        if (aMapLocation.getErrorCode() == 0) {
            isShowPicker = false;
            getUserDomain();
            setAMapLocation(aMapLocation);
        } else {
            com.vondear.rxtool.view.RxToast.info(getActivity(), "定位当前失败：");
            loginDomain.getText().toString();
        }

    }

    private void processData(DomainBean bean) {
        if (bean == null) {
            return;
        }
        // Clearing first means a repeated load replaces the lists instead of appending to them.
        clearDomainData();
        if (bean != null && bean.isResult()) {
            if (bean.getList() != null && bean.getList().size() > 0) {
                for (ProvinceBean provinceBean : bean.getList()) {
                    if (provinceBean != null) {
                        provinceBeans.add(provinceBean);
                        provinceNames.add(provinceBean.getName());
                        ArrayList<CityBean> cityList = new ArrayList<>();
                        ArrayList<String> cityNameList = new ArrayList<>();
                        ArrayList<ArrayList<AreaBean>> areaList = new ArrayList<>();
                        ArrayList<ArrayList<String>> areaNameList = new ArrayList<>();
                        // A province with no cities gets one blank CityBean holding one blank
                        // AreaBean, and a city with no areas gets one blank AreaBean. For example,
                        // a province with two cities, the second without areas, yields cities [c1,
                        // c2] and areas [[a..], [blank]], so each picker column always has an
                        // entry at index 0. Null entries are skipped and not padded.
                        if (provinceBean.getSecondLevel() != null && provinceBean.getSecondLevel().size() > 0) {
                            for (CityBean cityBean : provinceBean.getSecondLevel()) {
                                if (cityBean != null) {
                                    cityList.add(cityBean);
                                    cityNameList.add(cityBean.getName());
                                    ArrayList<AreaBean> cityAreaBeans = new ArrayList<>();
                                    ArrayList<String> cityAreaNames = new ArrayList<>();
                                    if (cityBean.getThirdLevel() != null && cityBean.getThirdLevel().size() > 0) {
                                        for (AreaBean areaBean : cityBean.getThirdLevel()) {
                                            if (areaBean != null) {
                                                cityAreaBeans.add(areaBean);
                                                cityAreaNames.add(areaBean.getName());
                                            }
                                        }
                                    } else {
                                        AreaBean areaBean = new AreaBean();
                                        cityAreaBeans.add(areaBean);
                                        cityAreaNames.add(areaBean.getName());
                                    }

                                    areaList.add(cityAreaBeans);
                                    areaNameList.add(cityAreaNames);
                                }
                            }
                        } else {
                            CityBean cityBean = new CityBean();
                            cityList.add(cityBean);
                            cityNameList.add(cityBean.getName());
                            AreaBean areaBean = new AreaBean();
                            ArrayList<AreaBean> cityAreaBeans = new ArrayList<>();
                            ArrayList<String> cityAreaNames = new ArrayList<>();
                            cityAreaBeans.add(areaBean);
                            cityAreaNames.add(areaBean.getName());
                            areaList.add(cityAreaBeans);
                            areaNameList.add(cityAreaNames);
                        }

                        cityBeans.add(cityList);
                        cityNames.add(cityNameList);
                        areaBeans.add(areaList);
                        areaNames.add(areaNameList);
                    }
                }
            }
        }
        Log.e(TAG, "processData: " + isShowPicker);
        // In picker mode, a picker that is already showing is dismissed instead of being opened
        // again. In location mode the stored fix's province, city and district are matched against
        // the fresh province list.
        if (isShowPicker) {
            if (optionsPickerView != null && optionsPickerView.isShowing()) {
                optionsPickerView.dismiss();
            } else {
                showPicker();
            }
        } else {
            AMapLocation aMapLocation = getAMapLocation();
            String[] pcaInfo = DomainBean.getLocationInfo(provinceBeans, aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict());
            setLocationInfo(pcaInfo);
        }
    }

    public void setLocationInfo(String[] pcaInfo) {
        // Fields of pcaInfo: 0 is the app base URL, 1 the base URL and 2 the region name. A label
        // that already shows a real region means the user chose one, so the location guess is
        // dropped; an empty label or the placeholder is overwritten. A null array changes nothing.
        if (pcaInfo != null) {
            String shownDomain = loginDomain.getText().toString();
            if (!TextUtils.isEmpty(shownDomain)) {
                if (!TextUtils.equals(shownDomain, getString(R.string.select_adress))) {
                    //说明用户已选
                    return;
                }
            }
            //设置当前区域
            String regionAppBaseUrl = pcaInfo[0];
            String regionBaseUrl = pcaInfo[1];
            String regionName = pcaInfo[2];
            saveUserRegion(regionAppBaseUrl, regionBaseUrl, regionName);
            loginDomain.setText(pcaInfo[2]);
            domainName = pcaInfo[2];
            appBaseUrl = regionAppBaseUrl;
            baseUrl = regionBaseUrl;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 10 matches the request in checkPermissions; location starts only when every
        // permission was granted.
        if (requestCode == 10 && PermissionUtils.isAllGranted(grantResults)) {
            LocationHelper.getInstance().start();
        } else {
            Log.e(TAG, "onRequestPermissionsResult: ");
        }
    }

    /**
     * Clears all six lists together so the parallel indices used by the picker stay in step.
     */
    private void clearDomainData() {
        provinceBeans.clear();
        cityBeans.clear();
        areaBeans.clear();

        provinceNames.clear();
        cityNames.clear();
        areaNames.clear();
    }

    /**
     * AppConfig is written before ApiClient.initServices runs, the same order used in
     * selectUserInfo.
     */
    private void saveUserRegion(String appBaseUrl, String baseUrl, String domainName) {
        AppConfig.setAppBaseUrl(appBaseUrl);
        AppConfig.setBaseUrl(baseUrl);
        AppConfig.setDomainName(domainName);
        ApiClient.initServices();
    }


    private void saveDomain(UserInfoBean bean) {
        // Stores the current region under the user id so selectUserInfo can restore it when this
        // account is picked later; an empty id stores nothing.
        String currUserId = bean.getUserId();
        if (!TextUtils.isEmpty(currUserId)) {
            DomainShortBean domainBean = new DomainShortBean(currUserId, domainName, baseUrl, appBaseUrl);
            PreferenceStore.getInstance().saveDomainInfo(currUserId, domainBean);
        }
    }

    private void displayDomainName(String domainName) {
        // An empty name leaves the current label (such as the placeholder) in place.
        if (!TextUtils.isEmpty(domainName)) {
            loginDomain.setText(domainName);
        }
    }

    private void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * 保存账号并进入首页
     */
    private void saveAccountAndEnterHome(UserInfoBean user) {
        this.saveAccount(user);
        // Posted sticky, so a subscriber that registers after this call still gets the refresh
        // event.
        EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
        // enterHome itself returns when no activity is attached, so both branches end the same
        // way.
        if (fromType == 1) {
            if (getActivity() != null) {
                enterHome();
            }
        } else {
            enterHome();
        }
    }

    /**
     * 保存登录账号
     */
    private void saveAccount(UserInfoBean userInfoBean) {
        CommonUtils.saveUserInfo(userInfoBean);
    }

    /**
     * The name joins every level that has a non-empty name, and each such level overwrites the
     * URLs, so the deepest named level supplies them. For example, province P (URLs p) with city C
     * (URLs c) and a blank padded area gives "PC" with URLs c. The result is then saved to
     * AppConfig and shown on the label.
     */
    private void fetchDomainName(ProvinceBean provinceBean, CityBean cityBean, AreaBean areaBean) {
        StringBuilder sb = new StringBuilder();
        if (provinceBean != null && !TextUtils.isEmpty(provinceBean.getName())) {
            sb.append(provinceBean.getName());
            appBaseUrl = provinceBean.getUcweb();
            baseUrl = provinceBean.getBaseurl();
        }
        if (cityBean != null && !TextUtils.isEmpty(cityBean.getName())) {
            sb.append(cityBean.getName());
            appBaseUrl = cityBean.getUcweb();
            baseUrl = cityBean.getBaseurl();
        }

        if (areaBean != null && !TextUtils.isEmpty(areaBean.getName())) {
            sb.append(areaBean.getName());
            appBaseUrl = areaBean.getUcweb();
            baseUrl = areaBean.getBaseurl();
        }
        this.domainName = sb.toString();
        saveUserRegion(appBaseUrl, baseUrl, domainName);
        displayDomainName(domainName);
    }


    /**
     * 账号密码登录
     */
    private void login(String username,String pwd){
        // The presenter and callback are created once. The button text changes to "登录中..." on
        // start and back to "登录" on failure or success; an error toast appears only when the
        // presenter asks for it.
        if(userLoginPresenter==null){
            userLoginPresenter=new LoginPresenter3();
            userLoginPresenter.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    activeBtn(loginBtn, "登录中...", true);
                }

                @Override
                public void onFailed(boolean isShowErrorTip, String msg) {
                    activeBtn(loginBtn, "登录", false);
                    if(isShowErrorTip){
                        com.vondear.rxtool.view.RxToast.normal(msg);
                    }
                }

                public void onLoginLoaded(UserLoginBean userLoginBean) {
                    activeBtn(loginBtn, "登录", false);
                    processLogin(userLoginBean);
                }

                @Override
                public void onSuccess(Object userLoginBean) {
                    onLoginLoaded((UserLoginBean) userLoginBean);
                }
            });
        }
        userLoginPresenter.setPassword(pwd);
        userLoginPresenter.setUsername(username);
        // The Android ID is attached only when it is non-empty, so an empty one sends no phone id
        // at all.
        String phoneId = com.vondear.rxtool.RxDeviceTool.getAndroidId(getActivity());
        if (!TextUtils.isEmpty(phoneId)) {
            userLoginPresenter.setPhoneId(phoneId);
        }
        userLoginPresenter.load();
    }
    /**
     * 处理登录结果
     */
    private void processLogin(UserLoginBean bean){
        //先删除本地库里面所有的数据
        deleteInfo();
        PreferenceStore.getInstance().setLoginHead(false);
        UserLoginBean.UserResultBean result = bean.result;
        PreferenceStore.getInstance().setSessionId(result.sessionId);
        List<UserLoginBean.UserResultBean.UserTypeBean> userTypeBeans = result.userType;
        if(userTypeBeans!=null && !userTypeBeans.isEmpty()){
            UserLoginBean.UserResultBean.UserTypeBean userTypeBean = userTypeBeans.get(0);
            String pwd=passwordEdt.getText().toString().trim();
            if(userTypeBean!=null){
                if (userTypeBeans.size() > 1) {
                    List<UserInfoBean> userInfoBeans = new LinkedList<>();
                    for(UserLoginBean.UserResultBean.UserTypeBean type:userTypeBeans){
                        UserInfoBean user= UserInfoBean.covertToUserInfoBean(result,type);
                        user.uncryptedPsd = pwd;
                        user.setPassword(HashUtils.hash(user.uncryptedPsd));
                        userInfoBeans.add(user);
                    }
                    Intent intent = new Intent(getActivity(), SelectRoleActivity.class);
                    intent.putExtra("arguments_one", (Serializable) userInfoBeans);
                    startActivity(intent);
                } else {
                    UserInfoBean user= UserInfoBean.covertToUserInfoBean(result,userTypeBean);
                    loginIntoMainActivity(user);
                }
            }
        }
    }

}
