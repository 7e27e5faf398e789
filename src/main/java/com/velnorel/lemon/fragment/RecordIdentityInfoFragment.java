/*
 * Collects the name, password and gender for a new account, validates the form and submits it
 * through a RegisterPresenter, then acts on the registration result. init reads the registration
 * context from the fragment arguments, builds the presenter and one shared popup, and wires the
 * keyboard's next action to the same submit path as the next-step button. showPop records which
 * row opened the popup, so onItemClick writes the chosen item to that row. On success, getResult
 * saves a domain record and then either goes back to the roles fragment or stores the account list
 * and current user before opening the main activity.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AddNewRoleActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.adapter.PopupItemAdapter;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.RegisterPresenter;
import com.velnorel.lemon.util.DbHelper;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PhoneUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.lidroid.xutils.exception.DbException;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.utils.AppConfig;
import jiguang.chat.utils.ToastUtils;

public class RecordIdentityInfoFragment extends FragmentBase implements ListView.OnItemClickListener, RegisterPresenter.RegisterCallback {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.et_confirm_psd)
    EditText etConfirmPsd;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    @BindView(R.id.ll_choose_gender)
    LinearLayout llChooseGender;
    @BindView(R.id.ll_relationship_with_kid)
    LinearLayout llRelationshipWithKid;
    @BindView(R.id.page_idex)
    LinearLayout page_idex;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_page)
    TextView tvPage;
    /**
     * Both choice rows share one popup and one adapter; popAnchor tells onItemClick which row the
     * current list belongs to.
     */
    private PopupWindow mPopupWindow;
    private ListView content;
    private View mPopView;
    private View popAnchor;
    /**
     * When true, the step indicator is hidden, and getResult navigates back or into the main
     * activity without saving the account list.
     */
    private boolean isShow;
    /**
     * Sent as schoolId when role is 1 and as unitId for any other role.
     */
    private String keyId;
    private PopupItemAdapter personInfoOptionAdapter;
    /**
     * Filled piece by piece: sex is set when a gender is picked, and the rest is set in nextStrp
     * just before submitting.
     */
    private RegisterIndentifyInfoBean registerIndentifyInfoBean = new RegisterIndentifyInfoBean();
    private RegisterPresenter registerIndentifyInfoPresenter;
    private int role;
    private String schoolName;
    private String regionCode;
    private String loginName;


    /**
     * The popup width is the screen width minus the m40dp dimension; for a 1080-pixel screen and a
     * 120-pixel margin, that is 960 pixels. Touching outside the popup dismisses it, and the
     * fragment itself handles item clicks.
     */
    private void initPop() {
        mPopView = getActivity().getLayoutInflater().inflate(R.layout.pop_item, null);
        content = (ListView) mPopView.findViewById(R.id.lv_pop);
        float margin = getActivity().getResources().getDimension(R.dimen.m40dp);
        LayoutUtil.getInstance(getActivity());
        int width = (int) (LayoutUtil.getScreenWidth() - margin);
        mPopupWindow = new PopupWindow(mPopView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // The ListView alone becomes the popup content, replacing the inflated root that was
        // passed to the constructor.
        mPopupWindow.setContentView(content);
        mPopupWindow.setBackgroundDrawable(null);
        content.setOnItemClickListener(this);
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_record_identity_info;
    }


    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.ll_choose_gender)
    public void onLlChooseGenderClicked() {
        showPop(llChooseGender, getActivity().getResources().getTextArray(R.array.gender));
    }

    @OnClick(R.id.ll_relationship_with_kid)
    public void onLlRelationshipWithKidClicked() {
        showPop(llRelationshipWithKid, getActivity().getResources().getTextArray(R.array.relationship_with_kid));
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        nextStrp();
    }

    @Override
    protected void init() {
        // Argument keys are positional: one is the login name, two the isShow flag, three the
        // role, four the school or unit id, five the school name and six the region code. A
        // missing key yields null, false or 0.
        loginName = getArguments().getString("arguments_one");
        isShow = getArguments().getBoolean("arguments_two");
        keyId = getArguments().getString("arguments_four");
        role = getArguments().getInt("arguments_three");
        schoolName = getArguments().getString("arguments_five");
        regionCode = getArguments().getString("arguments_six");

        page_idex.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvPage.setText("3");
        tv_title.setText("个人信息填写");
        etName.setHint("请输入您的真实姓名");
        // The presenter gets the role at construction and reports back through getResult, so
        // setCallback must run before any submit.
        registerIndentifyInfoPresenter = new RegisterPresenter(getActivity(), role);

        registerIndentifyInfoPresenter.setCallback(this);
        initPop();

        // Shared by all three inputs: the keyboard's next action runs the full validation and
        // submit. Returning false leaves the event unconsumed, so the default next-field behavior
        // still happens.
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    nextStrp();
                }
                return false;
            }
        };

        etName.setOnEditorActionListener(listener);
        etPsd.setOnEditorActionListener(listener);
        etConfirmPsd.setOnEditorActionListener(listener);
    }

    /**
     * Stops at the first failed check and shows one toast, in this order: name, password present,
     * password length, confirmation present, passwords equal, gender. Emptiness and length use
     * trimmed text, but the equality check and the submitted password use the raw text. So "123456
     * " and "123456" count as different, while "  123456" passes the length check as 6 and is
     * submitted with its spaces.
     */
    private void nextStrp() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请输入您的姓名");
        } else if (TextUtils.isEmpty(etPsd.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请输入密码");
        } else if (PhoneUtils.isPasswordLengthInvalid(etPsd.getText().toString().trim().length())) {
            ToastUtils.show(getActivity(), "密码位数在6-16位字符之间");
        } else if (TextUtils.isEmpty(etConfirmPsd.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请确认密码");
        } else if (!etPsd.getText().toString().equals(etConfirmPsd.getText().toString())) {
            ToastUtils.show(getActivity(), "两次输入的密码不一致");
        } else if (tvGender.getText().toString().length () > 1) {
            ToastUtils.show(getActivity(), "请选择性别");
        }
        else {
            registerIndentifyInfoBean.loginName = loginName;
            // The login name is sent as the mobile number too.
            registerIndentifyInfoBean.mobile = loginName;
            // Role 1 puts keyId in schoolId; any other role, including 0 from a missing argument,
            // puts it in unitId.
            if (role == 1) {
                registerIndentifyInfoBean.schoolId = keyId;
            } else {
                registerIndentifyInfoBean.unitId = keyId;
            }
            registerIndentifyInfoBean.realName = etName.getText().toString();
            registerIndentifyInfoBean.password = etPsd.getText().toString();
            registerIndentifyInfoBean.schoolName = schoolName;
            registerIndentifyInfoBean.regionCode = regionCode;
            registerIndentifyInfoBean.phoneId = RxDeviceTool.getAndroidId(getActivity());
            // The bean must reach the presenter before submitRegister, whose outcome arrives
            // through getResult.
            registerIndentifyInfoPresenter.setIdentifyInfo(registerIndentifyInfoBean);
            //提交进行注册
            registerIndentifyInfoPresenter.submitRegister();
        }
    }

    /**
     * Creates the adapter on first use and replaces its items afterwards. The call toggles: if the
     * popup is already open it is only closed, even when a different row was tapped, though
     * popAnchor and the items have already changed, so a further tap opens the popup under the new
     * row.
     */
    private void showPop(View view, CharSequence[] listItems) {
        popAnchor = view;
        if (personInfoOptionAdapter == null) {
            personInfoOptionAdapter = new PopupItemAdapter(getActivity(), listItems);
            content.setAdapter(personInfoOptionAdapter);
        } else {
            personInfoOptionAdapter.setItems(listItems);
            personInfoOptionAdapter.notifyDataSetChanged();
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void getResult(UserInfoBean userInfoBean) {
        // A null result is ignored; a failed one shows the server message, or a default failure
        // text when that message is empty, and stops.
        if (userInfoBean == null) {
            return;
        }
        if (!userInfoBean.sign) {
            String error_msg = userInfoBean.msg;
            if(TextUtils.isEmpty(userInfoBean.msg)){
                error_msg = "注册失败";
            }
            ToastUtils.show(getActivity(), error_msg);
            return;
        }
        // A database failure while saving the domain is printed, and handling of the result
        // continues.
        try {
            saveDomain(userInfoBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userInfoBean.getLoginUserType().equals("Teacher")) {
            userInfoBean.flag = 2;
        }
        Intent intent = null;
        // With isShow, inside AddNewRoleActivity the activity finishes and the main activity
        // starts. Elsewhere, the back stack is popped down to the roles fragment's entry, which
        // stays on the stack because flag 0 is not inclusive, and no activity is started.
        if (isShow) {
            if (getActivity() instanceof AddNewRoleActivity){
                intent = new Intent(getActivity(), MainActivity.class);
                // finish only schedules the close, so getActivity still returns the activity for
                // the startActivity call below.
                getActivity().finish();
            } else {
                getFragmentManager().popBackStackImmediate(RolesManagementFragment.class.getName(), 0);
                return;
            }

        } else {
            boolean isExist = false;
            List<UserInfoBean> userInfoBeanList = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
            // Clears every stored account's selected flag, so the new user becomes the only one
            // marked selected.
            for (UserInfoBean account : userInfoBeanList) {
                if (account.isSelect) account.isSelect = false;//置反之前有可能会有一个为true的账号
            }
            userInfoBean.isSelect = true;
            userInfoBean.uncryptedPsd = etPsd.getText().toString();
            PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);//存放当前登录用户的信息
            // Replaces a stored account with the same UcId, or appends the new one. With stored
            // ids 1 and 2, a new user with id 2 replaces the second entry and the list keeps two
            // entries, while id 3 grows it to three.
            for (int i = 0; i < userInfoBeanList.size(); i++) {
                if (userInfoBeanList.get(i).getUcId().equals(userInfoBean.getUcId())) {
                    isExist = true;
                    userInfoBeanList.set(i, userInfoBean);
                    break;
                }
            }
            if (!isExist) userInfoBeanList.add(userInfoBean);

            PreferenceStore.getInstance().putList("account", userInfoBeanList);

            intent = new Intent(getActivity(), MainActivity.class);
        }

        getActivity().startActivity(intent);
    }

    /**
     * Saves or updates a record that links the user id to the current domain name and base URLs;
     * nothing is written when the user id is null or empty.
     */
    private void saveDomain(UserInfoBean userInfoBean) throws DbException {
        if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
            DomainShortBean domainShortBean = new DomainShortBean(userInfoBean.getUserId(), AppConfig.getDomainName(), AppConfig.getBaseUrl(), AppConfig.getAppBaseUrl());
            DbHelper.getDb().saveOrUpdate(domainShortBean);
        }
    }

    /**
     * The popup closes first. The choice goes to the relationship label when that row opened the
     * list; otherwise it goes to the gender label and the bean's sex field.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPopupWindow.isShowing()) mPopupWindow.dismiss();
        // Reads the adapter's current items, which showPop set for this same anchor, so position
        // indexes the list the user saw.
        CharSequence[] charSequence = personInfoOptionAdapter.items;
        if (popAnchor == llRelationshipWithKid) {
            tvRelationship.setText(charSequence[position]);
            return;
        }
        tvGender.setText(charSequence[position]);
        registerIndentifyInfoBean.sex = tvGender.getText().toString();
    }

    @Override
    public void onStop() {
        // Closing the popup on stop keeps it from staying attached to the window after the
        // fragment leaves the screen.
        super.onStop();
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();

    }
}
