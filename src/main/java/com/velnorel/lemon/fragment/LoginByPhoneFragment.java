/*
 * Runs the phone-number login screen: the user picks a service region, requests an SMS code and
 * logs in with the phone number and that code. On load, a region already in AppConfig is shown;
 * otherwise location permission is requested, and a successful fix fetches the region tree and
 * picks a region from the location. Choosing a region, from the picker or from a saved account,
 * writes its URLs to AppConfig and rebuilds the API services through ApiClient. A successful login
 * stores the session and user, saves the region under the user id, starts the chat login and push
 * registration, then opens MainActivity, or SelectRoleActivity when the account has several roles.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.model.UserInfo;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.RegisterActivity;
import com.velnorel.lemon.activity.ResetPasswordActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.init.ApiClient;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.helper.CountdownHandler;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.location.LocationHelper;
import com.velnorel.lemon.presenter.BaseUrlPresenter;
import com.velnorel.lemon.presenter.LoginPresenter2;
import com.velnorel.lemon.presenter.PhoneCodePresenter;
import com.velnorel.lemon.presenter.SmsCodePresenter;
import com.velnorel.lemon.util.ChatLoginHelper;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PermissionChecker;
import com.velnorel.lemon.util.PhoneUtils;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.entity.AreaBean;
import jiguang.chat.entity.CityBean;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DomainBean;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.ProvinceBean;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.entity.UserLoginBean.UserResultBean;
import jiguang.chat.entity.UserLoginBean.UserResultBean.UserTypeBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.PermissionUtils;

/**
 * The fragment is its own callback for three sources: countdown ticks arrive in currentSeconds,
 * location fixes in onLocationChanged, and the LoadCallback methods onStartLoad, onFailed and
 * onSuccess serve only the SMS-code presenter, which init registers with setCallback(this).
 */
public class LoginByPhoneFragment extends FragmentBase implements CountdownHandler.SecondsListener, LocationHelper.LocationCallback, LoadCallback<CommonBooleanRespones> {

    @BindView(R.id.login_phone_number)
    EditText loginPhoneNumber;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.login_btn_id)
    TextView login_btn;
    @BindView(R.id.txt_login_domain)
    TextView loginDomain;
    @BindView(R.id.login_account_layout)
    LinearLayout loginAccountLayout;
    @BindView(R.id.fl_register)
    FrameLayout flRegister;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound views are
     * usable only between those two calls.
     */
    Unbinder unbinder;
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the last error-free location fix; it stays null until onLocationChanged stores one.
     */
    private AMapLocation aMapLocation;
    /**
     * Built on the first showPicker call and reused afterwards; only its data is replaced on later
     * calls.
     */
    private OptionsPickerView optionsPickerView;
    private CountdownHandler countDownHandler;
    /**
     * Mirrors the code field's text on every change, so skipToNextPage reads it instead of the
     * view.
     */
    private String authCode;
    /**
     * The SMS-code presenter (getAuthCodePresenter) is created in init; the login and region-list
     * presenters are created lazily on first use.
     */
    private PhoneCodePresenter checkAuthCodePresenter;
    private SmsCodePresenter getAuthCodePresenter;
    private LoginPresenter2 phoneLoginPresenter;
    private BaseUrlPresenter getAllClientsPresenter;

    private CheckVertifyCodeResponse response;

    /**
     * These six lists stay parallel by index: provinceBeans[i] matches cityBeans[i] and
     * areaBeans[i], and cityBeans[i][j] matches areaBeans[i][j]. Each name list mirrors its bean
     * list, because the picker returns indices into the name lists and its callback uses the same
     * indices on the bean lists.
     */
    private ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> cityBeans = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> areaBeans = new ArrayList<>();

    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * The region currently chosen on this screen; saveDomain stores these three values under the
     * user id at login.
     */
    private String appBaseUrl = null;
    private String baseUrl = null;
    private String domainName = null;

    private String isRegisterde;
    private PermissionChecker mPermissionsChecker;
    /**
     * Stays 0 until onHiddenChanged reads the argument; saveAccountAndEnterHome checks it.
     */
    private int fromType;
    private FragmentBase fragmentBase;

    /**
     * 请求定位权限
     */
    private void checkPermissions() {
        // A region already stored in AppConfig ends the method at this point, so location is only
        // used when no region has been chosen yet.
        String domainStr = AppConfig.getDomainName();
        if (!TextUtils.isEmpty(domainStr)) {
            displayDomainName(domainStr);
            return;
        }
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionChecker(getActivity());
        }
        // Runtime permissions exist only from Android M, so older devices start location directly.
        // Request code 10 must match the case in onRequestPermissionsResult, or the grant would
        // never start location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mPermissionsChecker.hasDeniedPermission(PermissionConstants.REQUEST_PERMISSIONS)) {
            requestPermissions(PermissionConstants.REQUEST_PERMISSIONS,
                    10);
        } else {
            LocationHelper helper = LocationHelper.getInstance();
            helper.start();
        }
    }

    /**
     * Called at the start of processData so that a reload replaces the region tree instead of
     * appending a second copy.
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
     * A null or empty name leaves the label unchanged, so the placeholder text stays until a real
     * name arrives.
     */
    private void displayDomainName(String domainName) {
        if (!TextUtils.isEmpty(domainName)) {
            loginDomain.setText(domainName);
        }
    }

    /**
     * Returns early when the fragment is detached, because both the AppManager call and
     * startActivity need the host activity.
     */
    private void enterHome() {
        if (getActivity() == null) return;
        com.galtalin.baselib.AppManager.getInstance().finishAll();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Builds the label by joining the non-empty level names in order, and takes the URLs from the
     * deepest level whose name is non-empty. Example: province "A" with URLs p, city "B" with URLs
     * c, and an area with an empty name give "AB" and the URLs c.
     */
    private void fetchDomainName(ProvinceBean provinceBean, CityBean cityBean, AreaBean areaBean) {
        StringBuilder text = new StringBuilder();
        if (provinceBean != null && !TextUtils.isEmpty(provinceBean.getName())) {
            text.append(provinceBean.getName());
            appBaseUrl = provinceBean.getUcweb();
            baseUrl = provinceBean.getBaseurl();
        }
        if (cityBean != null && !TextUtils.isEmpty(cityBean.getName())) {
            text.append(cityBean.getName());
            appBaseUrl = cityBean.getUcweb();
            baseUrl = cityBean.getBaseurl();
        }
        if (areaBean != null && !TextUtils.isEmpty(areaBean.getName())) {
            text.append(areaBean.getName());
            appBaseUrl = areaBean.getUcweb();
            baseUrl = areaBean.getBaseurl();
        }

        domainName = text.toString();
        String localDomain = AppConfig.getDomainName();
        // Picking the region that is already stored changes nothing: the countdown keeps running
        // and AppConfig is not rewritten.
        if (TextUtils.equals(localDomain, domainName)) {
            return;
        }
        // A new region cancels any running countdown and makes the code button clickable again, so
        // a code can be requested at once.
        resetConutDownHandler();
        tvGetAuthCode.setClickable(true);
        //保存选择的用户地区
        saveUserRegion(appBaseUrl, baseUrl, domainName);
        displayDomainName(domainName);
    }

    /**
     * requestOptions true opens or toggles the picker when the list arrives; false makes
     * processData choose a region from the stored location. The presenter and its callback are
     * created once, and every call starts a new load.
     */
    private void getUserDomain(boolean requestOptions) {
        if (getAllClientsPresenter == null) {
            getAllClientsPresenter = new BaseUrlPresenter(getActivity());
            getAllClientsPresenter.setCallback(new LoadCallback<DomainBean>() {
                @Override
                public void onStartLoad() {
                }

                @Override
                public void onSuccess(DomainBean domainBean) {
                    processData(domainBean, requestOptions);
                }

                // A failed region request is ignored, so the label keeps its current text.
                @Override
                public void onFailed(boolean useDefaultTip, String tip) {

                }
            });
        }
        getAllClientsPresenter.load();
    }

    /**
     * The refresh event is posted as sticky, so EventBus subscribers that register after this call
     * still receive it.
     */
    private void saveAccountAndEnterHome(UserInfoBean userInfo) {
        com.velnorel.lemon.util.CommonUtils.saveUserInfo(userInfo);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
        if (fromType == 1) {
            if (getActivity() == null) return;
            enterHome();
        } else {
            enterHome();
        }
    }

    /**
     * Accounts come from the preference list under the key "account". With none saved, a toast is
     * shown and the phone field is focused instead of opening a popup.
     */
    private void initPop() {
        if (getActivity() == null) return;
        final List<UserInfoBean> accounts = com.velnorel.lemon.util.PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        if (accounts == null || accounts.size() == 0) {
            RxToast.info(getActivity(), "请输入账号").show();
            loginPhoneNumber.requestFocus();
            return;
        }
        com.velnorel.lemon.util.CommonUtils.hideKeyboard(getActivity(), loginPhoneNumber);
        int popWidth = loginAccountLayout.getWidth();
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.userinfo_pop_layout, null);
        ListView infoList = (ListView) popView.findViewById(R.id.userinfo_pop_list);
        // The adapter reads the captured accounts list directly and does not copy it.
        infoList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return accounts == null ? 0 : accounts.size();
            }

            @Override
            public Object getItem(int i) {
                return accounts == null ? null : accounts.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView itemTV;
                // A recycled row is reused as it is; only newly created rows get the text style
                // and padding.
                if (view == null) {
                    itemTV = new TextView(getActivity());
                    itemTV.setTextColor(getResources().getColor(R.color.text_black));
                    itemTV.setTextSize(16);
                    itemTV.setGravity(Gravity.LEFT);
                    // Only the left padding is converted from dp; the other three values are raw
                    // pixels.
                    itemTV.setPadding(LayoutUtil.dpToPx(30f), 15, 15, 10);
                    itemTV.setSingleLine(true);
                } else {
                    itemTV = (TextView) view;
                }
                if (accounts != null && accounts.size() > 0 && i < accounts.size()) {
                    UserInfoBean userInfoBean = accounts.get(i);
                    if (userInfoBean != null) {
                        itemTV.setText(userInfoBean.getLoginName());
                    }

                }
                return itemTV;
            }
        });

        LayoutUtil.getInstance(getActivity());
        int offsetY = LayoutUtil.dpToPx(3f);

        // The popup is as wide as the account row and is placed 3dp below it. Focusable with
        // outside touch enabled, so tapping elsewhere dismisses it; the background is fully
        // transparent.
        final PopupWindow popupWindow = new PopupWindow(popView,
                popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(loginAccountLayout, 0, offsetY);
        // Picking an account fills the phone field and puts the cursor at the end. If a region was
        // saved for that user id, it restores the URLs and name to the fields and AppConfig and
        // rebuilds the services. Unlike fetchDomainName, this path does not reset the countdown.
        infoList.setOnItemClickListener((adapterView, view, i, l) -> {
            popupWindow.dismiss();
            if (accounts != null && accounts.size() > 0 && i < accounts.size()) {
                UserInfoBean userInfoBean = accounts.get(i);
                if (userInfoBean != null) {
                    String userName = userInfoBean.getLoginName();
                    loginPhoneNumber.setText(userName);
                    if (!TextUtils.isEmpty(userName)) {
                        loginPhoneNumber.setSelection(loginPhoneNumber.length());
                        loginPhoneNumber.requestFocus();
                    }
                    //这里应该处理domain url
                    if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
                        DomainShortBean domainShortBean =
                                com.velnorel.lemon.util.PreferenceStore.getInstance().getDomainInfo(userInfoBean.getUserId());
                        if (domainShortBean != null) {
                            appBaseUrl = domainShortBean.getAppBaseUrl();
                            baseUrl = domainShortBean.getBaseUrl();
                            domainName = domainShortBean.getDomainName();
                            //保存选择的用户地区
                            AppConfig.setDomainName(domainShortBean.getDomainName());
                            AppConfig.setBaseUrl(domainShortBean.getBaseUrl());
                            AppConfig.setAppBaseUrl(domainShortBean.getAppBaseUrl());
                            loginDomain.setText(domainName);
                            ApiClient.initServices();
                        }
                    }
                }
            }

        });

    }

    /**
     * The user and region are saved before the chat login starts. The chat login result is not
     * awaited: an error only shows a toast, and navigation to the home screen goes ahead
     * regardless.
     */
    private void loginIntoMainActivity(UserInfoBean userInfoBean) {
        //保存当前登录用户信息
        com.velnorel.lemon.util.PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);
        //保存用户地区
        saveDomain(userInfoBean);
        ChatLoginHelper.login(userInfoBean.getImUserId(), userInfoBean.getUserName(), new ChatLoginHelper.LoginCallback() {
            @Override
            public void onError(int responseCode, String tip) {
                RxToast.warning(getActivity(), "聊天系统登录失败" + tip).show();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {

            }
        });
        com.velnorel.lemon.push.PushRegistrar.uploadRegistrationId(getActivity(), userInfoBean.getImUserId(userInfoBean.getUserId()));
        saveAccountAndEnterHome(userInfoBean);
    }

    /**
     * A null response returns before clearing, so the previous tree is kept. When result is false
     * or the list is empty, the lists end up empty, yet the picker or the location lookup still
     * runs below.
     */
    private void processData(DomainBean data, boolean openPicker) {
        if (data == null) return;
        clearDomainData();
        boolean result = data != null && data.isResult();
        if (result && data.getList() != null && data.getList().size() > 0) {
            for (ProvinceBean provinceBean : data.getList()) {
                if (provinceBean != null) {
                    provinceBeans.add(provinceBean);
                    provinceNames.add(provinceBean.getName());

                    // Each province builds its own city and area lists here, and they are appended
                    // to the shared lists only after all its cities are done, so the indices stay
                    // aligned.
                    ArrayList<CityBean> cityBeanList = new ArrayList<>();
                    ArrayList<String> cityNameList = new ArrayList<>();
                    ArrayList<ArrayList<AreaBean>> areaBeansList = new ArrayList<>();
                    ArrayList<ArrayList<String>> areaNameList = new ArrayList<>();

                    if (provinceBean.getSecondLevel() != null && provinceBean.getSecondLevel().size() > 0) {
                        for (CityBean cityBean : provinceBean.getSecondLevel()) {
                            if (cityBean != null) {
                                cityBeanList.add(cityBean);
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
                                    // A city with no areas gets one default AreaBean, so the
                                    // picker callback's get(options3) always finds an element at
                                    // index 0.
                                    AreaBean areaBean = new AreaBean();
                                    cityAreaBeans.add(areaBean);
                                    cityAreaNames.add(areaBean.getName());
                                }
                                areaBeansList.add(cityAreaBeans);
                                areaNameList.add(cityAreaNames);
                            }
                        }
                    } else {
                        // A province with no cities gets one default city holding one default
                        // area. Example: cities [Y with no areas, Z with areas a and b] give
                        // cityNames [[Y, Z]] and area lists [[default], [a, b]].
                        CityBean cityBean = new CityBean();
                        cityBeanList.add(cityBean);
                        cityNameList.add(cityBean.getName());

                        AreaBean areaBean = new AreaBean();
                        ArrayList<AreaBean> cityAreaBeans = new ArrayList<>();
                        ArrayList<String> cityAreaNames = new ArrayList<>();
                        cityAreaBeans.add(areaBean);
                        cityAreaNames.add(areaBean.getName());

                        areaBeansList.add(cityAreaBeans);
                        areaNameList.add(cityAreaNames);
                    }

                    cityBeans.add(cityBeanList);
                    cityNames.add(cityNameList);

                    areaBeans.add(areaBeansList);
                    areaNames.add(areaNameList);
                }
            }

        }
        //判断是否需要展示拾取器
        if (openPicker) {
            //展示地区拾取器
            if (optionsPickerView != null && optionsPickerView.isShowing()) {
                optionsPickerView.dismiss();
            } else {
                showPicker();
            }
            return;
        } else {
            // 取定位地区
            AMapLocation aMapLocation = getAMapLocation();
            // DomainBean.getLocationInfo matches the province, city and district of the fix
            // against the tree. setLocationInfo does nothing with a null result.
            String[] locationInfo = DomainBean.getLocationInfo(provinceBeans,
                    aMapLocation.getProvince(),
                    aMapLocation.getCity(),
                    aMapLocation.getDistrict());
            setLocationInfo(locationInfo);
        }
    }

    private void processLogin(UserLoginBean userLoginBean) {
        // The login-header flag and the session id are written before the roles are inspected, so
        // they are stored even when no role leads on to another screen.
        com.velnorel.lemon.util.PreferenceStore.getInstance().setLoginHead(false);
        UserResultBean userResultBean = userLoginBean.result;
        com.velnorel.lemon.util.PreferenceStore.getInstance().setSessionId(userResultBean.sessionId);
        List<UserTypeBean> userTypeBeans = userResultBean.userType;
        // With no roles, or a null first role, nothing further happens and the user stays on this
        // screen.
        if (userTypeBeans != null && !userTypeBeans.isEmpty()) {
            UserTypeBean userTypeBean = userTypeBeans.get(0);
            if (userTypeBean != null) {
                // With more than one role, one UserInfoBean is built per role and the list goes to
                // SelectRoleActivity under "arguments_one"; the cast works because LinkedList is
                // Serializable. With exactly one role, login completes here.
                if (userTypeBeans.size() > 1) {
                    List<UserInfoBean> datas = new LinkedList<>();
                    for (UserTypeBean typeBean : userTypeBeans) {
                        UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean(userResultBean, typeBean);
                        datas.add(userInfoBean);
                    }
                    Intent intent = new Intent(getActivity(), SelectRoleActivity.class);
                    intent.putExtra("arguments_one", (Serializable) datas);
                    startActivity(intent);
                } else {
                    UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean(userResultBean, userTypeBean);
                    loginIntoMainActivity(userInfoBean);
                }
            }
        }
    }

    /**
     * Restores the button's look and label but not its clickability; callers set that themselves.
     */
    private void resetConutDownHandler() {
        if (countDownHandler != null) {
            countDownHandler.cancel();
        }
        tvGetAuthCode.setBackgroundResource(R.drawable.btn_press_blue);
        tvGetAuthCode.setText("获取验证码");
    }

    /**
     * Stores the current region fields under the user id; initPop reads them back with the same
     * key. An empty user id stores nothing.
     */
    private void saveDomain(UserInfoBean userInfoBean) {
        if (TextUtils.isEmpty(userInfoBean.getUserId())) return;
        DomainShortBean domainShortBean = new DomainShortBean(userInfoBean.getUserId(), domainName, baseUrl, appBaseUrl);
        com.velnorel.lemon.util.PreferenceStore.getInstance().saveDomainInfo(userInfoBean.getUserId(), domainShortBean);
    }

    /**
     * initServices must run after the three AppConfig writes so that the services are rebuilt with
     * the new URLs.
     */
    private void saveUserRegion(String appBaseUrl, String baseUrl, String domainName) {
        //保存选择的用户地区
        AppConfig.setAppBaseUrl(appBaseUrl);
        AppConfig.setBaseUrl(baseUrl);
        AppConfig.setDomainName(domainName);
        ApiClient.initServices();
    }


    /**
     * The picker is built once, but setPicker runs on every call because processData may have
     * replaced the lists since the last time.
     */
    private void showPicker() {
        if (optionsPickerView == null) {
            optionsPickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                ProvinceBean provinceBean = provinceBeans.get(options1);
                CityBean cityBean = cityBeans.get(options1).get(options2);
                AreaBean areaBean = areaBeans.get(options1).get(options2).get(options3);
                fetchDomainName(provinceBean, cityBean, areaBean);
            }).setSubCalSize(18)
                    .setTitleSize(20)
                    .build();
        }
        optionsPickerView.setPicker(provinceNames, cityNames, areaNames);
        optionsPickerView.show();
    }

    /**
     * The same phone check is used by the code button and by code validation. A code shorter than
     * 6 characters is rejected here; a longer one is passed to the presenter.
     */
    private void skipToNextPage() {
        String number = loginPhoneNumber.getText().toString();
        if (!PhoneUtils.isPhoneNumber(number)) {
            RxToast.info(getActivity(), "请输入正确的手机号码").show();
            return;
        }
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            RxToast.info(getActivity(), "请输入完整的验证码").show();
            return;
        }
        if (phoneLoginPresenter == null) {
            phoneLoginPresenter = new LoginPresenter2();
            phoneLoginPresenter.setCallback(new LoadCallback<UserLoginBean>() {
                @Override
                public void onStartLoad() {
                    // The button shows a busy label while the request runs, and both onFailed and
                    // onSuccess restore the normal "登录" label.
                    activeBtn(login_btn, "登录中...", true);
                }

                @Override
                public void onFailed(boolean useDefaultTip, String tip) {
                    activeBtn(login_btn, "登录", false);
                    if (useDefaultTip) {
                        RxToast.normal(tip);
                    }
                }

                @Override
                public void onSuccess(UserLoginBean response) {
                    activeBtn(login_btn, "登录", false);
                    processLogin(response);
                }
            });
        }
        phoneLoginPresenter.setPhone(number);
        phoneLoginPresenter.setCode(authCode);
        // The device's Android ID goes with every login request.
        phoneLoginPresenter.setPhoneId(RxDeviceTool.getAndroidId(getActivity()));//不同用户之间的识别码
        phoneLoginPresenter.load();
    }

    @Override
    public void currentSeconds(long seconds) {
        if (seconds <= 0) {
            resetConutDownHandler();
        } else {
            tvGetAuthCode.setBackgroundResource(R.drawable.background_light_blue_10);
            tvGetAuthCode.setText("获取验证码（" + seconds + "s)");
        }
        tvGetAuthCode.setClickable(!(seconds > 0));
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_login_by_phone;
    }

    public AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    @Override
    protected void init() {
        super.init();
        // The location helper is a shared singleton; this fragment becomes its callback here, and
        // onDestroyView clears it again.
        setUserVisibleHint(true);
        countDownHandler = new CountdownHandler();
        checkAuthCodePresenter = new PhoneCodePresenter();
        checkAuthCodePresenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
            @Override
            public void onStartLoad() {

            }

            @Override
            public void onSuccess(CommonBooleanRespones commonBooleanRespones) {
                RxToast.success("验证成功");
            }

            @Override
            public void onFailed(boolean useDefaultTip, String tip) {

            }
        });

        getAuthCodePresenter = new SmsCodePresenter();
        getAuthCodePresenter.setCallback(this);
        getAuthCodePresenter.setSendType(3);

        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.init(getActivity());
        locationHelper.setCallback(this);
        //初始化用户协议
        agreement.setText(((PersonalLoginActivity) getActivity()).buildAgreementText());
        agreement.setMovementMethod(LinkMovementMethod.getInstance());


        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                authCode = s.toString();
                if (6 == s.toString().length()) {
                    String number = loginPhoneNumber.getText().toString();
                    if (!PhoneUtils.isPhoneNumber(number)) {
                        RxToast.info(getActivity(), "请输入正确的手机号码").show();
                        return;
                    }
                    checkAuthCodePresenter.setCode(s.toString());
                    checkAuthCodePresenter.setPhone(number);
                    checkAuthCodePresenter.load();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        checkPermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout from generateContentViewID; the view fields become
        // usable only after the bind call that follows.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling the countdown here stops ticks from reaching currentSeconds after the
        // fragment is destroyed.
        super.onDestroy();
        if (countDownHandler != null) {
            countDownHandler.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the location singleton so it no longer holds this fragment.
        LocationHelper.getInstance().setCallback(null);
        unbinder.unbind();
    }

    @Override
    public void onFailed(boolean useDefaultTip, String tip) {
        if (useDefaultTip) {
            RxToast.normal(tip);
        }
    }

    @OnClick(R.id.reset_login_password)
    public void onForgetPasswordClicked() {
        String text = getString(R.string.select_adress);
        if (TextUtils.equals(loginDomain.getText().toString(), text)) {
            RxToast.normal("请选择您所在的地区");
            return;
        }
        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // AppConfig may have changed while the fragment was hidden, so the label is refreshed from
        // it whenever the fragment is shown again.
        if (!hidden) {
            String domainStr = AppConfig.getDomainName();
            if (!TextUtils.isEmpty(domainStr)) {
                displayDomainName(domainStr);
            }

            // fromType is read only when the fragment becomes visible again. The value 1 hides the
            // register entry and is checked again in saveAccountAndEnterHome.
            if (getArguments() != null) {
                fromType = getArguments().getInt("fromType");
                flRegister.setVisibility(fromType == 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful AMap fix; only then is the region list fetched without
        // opening the picker. Other codes show a toast, and the label keeps its text.
        if (aMapLocation.getErrorCode() == 0) {
            getUserDomain(false);
            setAMapLocation(aMapLocation);
        } else {
            String myDomain = loginDomain.getText().toString();
            RxToast.info(getActivity(), "定位当前失败：").show();
        }
    }

    @OnClick(R.id.login_btn_id)
    public void onLoginBtnIdClicked() {
        // The host activity decides whether this click is handled; when it refuses, no validation
        // or request takes place.
        if (!((PersonalLoginActivity) getActivity()).shouldHandleClick()) return;
        skipToNextPage();
    }

    @OnClick(R.id.login_txt_domain)
    public void onLoginDominClicked() {
        // Fetches the region list again on every tap, so the picker always shows fresh data.
        getUserDomain(true);
    }

    /**
     * 跳转到注册页面
     */
    @OnClick(R.id.login_register)
    public void onLoginRegisterClicked() {
        String text = getString(R.string.select_adress);
        if (TextUtils.equals(loginDomain.getText().toString(), text)) {
            RxToast.normal("请选择您所在的地区");
            return;
        }
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Location starts only when verifyPermissions accepts every result; otherwise
                // nothing happens, and the region must be picked by hand.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    LocationHelper helper = LocationHelper.getInstance();
                    helper.start();
                }
                return;
        }
    }

    @OnClick(R.id.select_login_account)
    public void onSelectAccountClicked() {
        initPop();
    }

    @Override
    public void onStartLoad() {
        countDownHandler.obtainMessage(0, 60L).sendToTarget();
        countDownHandler.setListener(this);
    }

    @Override
    public void onSuccess(CommonBooleanRespones commonBooleanRespones) {

    }

    @OnClick(R.id.tv_get_auth_code)
    public void onViewClicked() {
        String number = loginPhoneNumber.getText().toString();
        if (!PhoneUtils.isPhoneNumber(number)) {
            RxToast.info(getActivity(), "请输入正确的手机号码").show();
            return;
        }
        com.velnorel.lemon.util.CommonUtils.hideKeyboard(getActivity(), loginPassword);
        getAuthCodePresenter.setPhone(number);
        getAuthCodePresenter.load();
    }

    public void setAMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    public void setLocationInfo(String[] locationInfo) {
        // A null result, or a label that already shows a real region (non-empty and not the
        // placeholder), leaves everything as it is, so a located region never overrides one
        // already chosen.
        if (locationInfo == null) {
            return;
        }
        String domainStr = loginDomain.getText().toString();
        if (!TextUtils.isEmpty(domainStr) && !TextUtils.equals(domainStr,
                getString(R.string.select_adress))) {
            return;
        }
        // The array is read as index 0 for the app base URL, 1 for the base URL and 2 for the
        // region name. Only domainName is copied into the fields; the two URLs go to AppConfig
        // alone.
        String regionAppBaseUrl = locationInfo[0];
        String regionBaseUrl = locationInfo[1];
        String regionName = locationInfo[2];
        saveUserRegion(regionAppBaseUrl, regionBaseUrl, regionName);
        loginDomain.setText(regionName);
        domainName = regionName;
    }
}
