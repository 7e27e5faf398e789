/*
 * Collects a parent's name, password, gender and relationship to a child, sends them as a
 * registration request through UserLoginPresenter, and on success stores the returned account as
 * the current user and moves on. init reads two arguments: a FriendsBean with the student's login
 * data, and the isShow flag, which when true skips the name, password and gender checks and uses
 * the stored current user's name and password instead. Gender and relationship are picked from one
 * PopupWindow whose items are swapped on each tap, and onItemClick records the picks in
 * registerIndentifyInfoBean. nextStep completes that bean and starts the presenter, which reports
 * back through onStartLoad, onSuccess and onFailed because the fragment is attached as its view.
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
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.UserLoginPresenter;
import com.velnorel.lemon.util.CommonUtils;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PhoneUtils;
import com.velnorel.lemon.util.PreferenceStore;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;

import java.util.List;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;

public class RecordParentsInfoFragment extends FragmentBase implements AdapterView.OnItemClickListener, LoadCallback<UserLoginBean> {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_page)
    TextView tvPage;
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
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_relationship_with_kid)
    LinearLayout llRelationship;
    @BindView(R.id.page_idex)
    LinearLayout page_idex;
    @BindView(R.id.ll_add_role)
    LinearLayout ll_add_role;
    @BindView(R.id.ll_choose_gender)
    LinearLayout llChooseGender;

    /**
     * Created by onItemClick on the first popup pick. nextStep sends nothing while it is still
     * null, so a request goes out only after at least one option has been chosen.
     */
    private RegisterIndentifyInfoBean registerIndentifyInfoBean;
    /**
     * Read from the "arguments_one" argument. nextStep copies its mobile into loginName and its
     * student login name, password and id into the request.
     */
    private FriendsBean response;
    private PopupWindow mPopupWindow;
    private ListView content;
    private PopupItemAdapter personInfoOptionAdapter;
    private View mPopView;
    private UserLoginPresenter parentsRegisterPesenter;
    /**
     * Read from the "arguments_two" argument. When true, the page index and add-role rows are
     * hidden, input checks are skipped and the current user's stored credentials are sent.
     */
    private boolean isShow;

    /**
     * Maps a relationship label to the request code: "父亲" gives "2", "母亲" gives "1", and any other
     * label gives "3".
     */
    private String getCode(String str) {
        String rel;
        switch (str) {
            case "父亲":
                rel = "2";
                break;
            case "母亲":
                rel = "1";
                break;
            default:
                rel = "3";
                break;
        }
        return rel;
    }

    private void initPop() {
        mPopView = getActivity().getLayoutInflater().inflate(R.layout.pop_item, null);
        content = (ListView) mPopView.findViewById(R.id.lv_pop);
        // The popup is the screen width minus the m40dp dimension. For example, a 1080 px screen
        // with a 120 px margin gives a 960 px popup.
        float margin = getActivity().getResources().getDimension(R.dimen.m40dp);
        LayoutUtil.getInstance(getActivity());
        float width = LayoutUtil.getScreenWidth() - margin;
        mPopupWindow = new PopupWindow(mPopView, (int) width, ViewGroup.LayoutParams.WRAP_CONTENT); // 创建 PopupWindow 对象
        mPopupWindow.setOutsideTouchable(true);
        // Makes the ListView itself the popup content in place of the inflated root. Item clicks
        // on it reach onItemClick through the listener set below.
        mPopupWindow.setContentView(content);
        mPopupWindow.setBackgroundDrawable(null);
        content.setOnItemClickListener(this);
    }

    /**
     * Each check shows a toast and returns on the first failure. A gender label longer than one
     * character counts as unchosen, and a relationship label longer than two characters counts as
     * unchosen. The relationship check also runs when isShow is true.
     */
    private void nextStep() {
        if (!isShow) {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.show(getActivity(), "请输入您的姓名");
                return;
            } else if (TextUtils.isEmpty(etPsd.getText().toString().trim())) {
                ToastUtils.show(getActivity(), "请输入密码");
                return;
            } else if (TextUtils.isEmpty(etConfirmPsd.getText().toString().trim())) {
                ToastUtils.show(getActivity(), "请确认密码");
                return;
            } else if (PhoneUtils.isPasswordLengthInvalid(etPsd.getText().toString().trim().length())) {
                ToastUtils.show(getActivity(), "密码的位数应在6-16位之间");
                return;
            } else if (!etPsd.getText().toString().equals(etConfirmPsd.getText().toString())) {
                ToastUtils.show(getActivity(), "两次输入的密码不一致");
                return;
            } else if (tvGender.getText().toString().length() > 1) {
                ToastUtils.show(getActivity(), "请选择您的性别");
                return;
            }
        }
        if (tvRelationship.getText().toString().length() > 2) {
            ToastUtils.show(getActivity(), "请选择您与孩子的关系");
        } else {
            if (registerIndentifyInfoBean != null) {
                UserInfoBean currentUserInfo = PreferenceStore.getInstance().getCurrentUserInfo();
                registerIndentifyInfoBean.loginName = response.mobile;
                registerIndentifyInfoBean.studentLoginName = response.loginName;
                registerIndentifyInfoBean.studentPassword = response.studentPassword;
                registerIndentifyInfoBean.studentId = response.id;
                if (!isShow) {
                    registerIndentifyInfoBean.password = etPsd.getText().toString();
                    registerIndentifyInfoBean.realName = etName.getText().toString();
                } else {
                    // Uses the stored plain password. The name falls back to the user name when
                    // realName is empty.
                    registerIndentifyInfoBean.password = currentUserInfo.uncryptedPsd;
                    registerIndentifyInfoBean.realName = TextUtils.isEmpty(currentUserInfo.realName) ? currentUserInfo.getUserName() : currentUserInfo.realName;
                }
                registerIndentifyInfoBean.phoneId = RxDeviceTool.getAndroidId(getActivity());
                // The request must be set before start() so the presenter sends this bean.
                parentsRegisterPesenter.setRequest(registerIndentifyInfoBean);
                parentsRegisterPesenter.start();
            }
        }
    }


    /**
     * One adapter is shared by both pickers: the first call creates it, and later calls swap in
     * the new items. The popup works as a toggle, so a tap while it is open only closes it, even
     * though the items have already been replaced.
     */
    private void showPop(View view, CharSequence[] source) {
        if (personInfoOptionAdapter == null) {
            personInfoOptionAdapter = new PopupItemAdapter(getActivity(), source);
            content.setAdapter(personInfoOptionAdapter);
        } else {
            personInfoOptionAdapter.setItems(source);
            personInfoOptionAdapter.notifyDataSetChanged();
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
        }
    }

    /**
     * Loads the stored "account" list. When isShow is false, every stored account is deselected
     * and the new one is marked selected. The new account then becomes the current user and
     * replaces the entry with the same UcId, or is appended if none matches, and the list is saved
     * back.
     */
    private void swiftToNewRole(UserInfoBean userInfoBean) {
        List<UserInfoBean> accountInfoList = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        if (!isShow) {
            for (UserInfoBean account : accountInfoList) {
                if (account.isSelect) {
                    account.isSelect = false;
                }
            }
            userInfoBean.isSelect = true;
        }
        // Keeps the password that was just sent, so the stored account holds it in plain form.
        userInfoBean.uncryptedPsd = registerIndentifyInfoBean.password;
        PreferenceStore.getInstance().setCurrentUserInfo(userInfoBean);
        boolean isHave = false;
        for (int i = 0; i < accountInfoList.size(); i++) {
            if (accountInfoList.get(i).getUcId().equals(userInfoBean.getUcId())) {
                accountInfoList.set(i, userInfoBean);
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            accountInfoList.add(userInfoBean);
        }
        PreferenceStore.getInstance().putList("account", accountInfoList);
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_record_identity_info;
    }

    @Override
    protected void init() {
        llRelationship.setVisibility(View.VISIBLE);
        tvPage.setText("3");
        // getArguments() must not be null here. Both values are read before the visibility changes
        // that depend on isShow.
        response = getArguments().getParcelable("arguments_one");
        isShow = getArguments().getBoolean("arguments_two");
        page_idex.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ll_add_role.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tv_title.setText("家长资料填写");
        etName.setHint("请输入家长的姓名");
        etPsd.setHint("请设置家长密码");
        // The presenter is attached and the popup is built here, before any click can reach
        // nextStep or showPop, because both use them.
        parentsRegisterPesenter = new UserLoginPresenter();
        parentsRegisterPesenter.attachView(this);
        initPop();

        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    nextStep();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default
                // next-field handling still happens after nextStep runs.
                return false;
            }
        };
        etName.setOnEditorActionListener(listener);
        etPsd.setOnEditorActionListener(listener);
        etConfirmPsd.setOnEditorActionListener(listener);
    }

    @Override
    public void onFailed(boolean isShow, String msg) {
        activeBtn(nextStep, "下一步", false);
        if (isShow) {
            RxToast.normal(msg);
        }
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        CharSequence[] items = personInfoOptionAdapter.items;
        if (registerIndentifyInfoBean == null) {
            registerIndentifyInfoBean = new RegisterIndentifyInfoBean();
        }
        // A list with several items is taken to be the relationship list, and any other list the
        // gender list. Gender is stored as the label text, while the relationship is stored as the
        // getCode value.
        if (personInfoOptionAdapter.hasMultipleItems()) {
            tvRelationship.setText(items[position]);
            registerIndentifyInfoBean.relation = getCode(items[position].toString());
        } else {
            tvGender.setText(items[position]);
            registerIndentifyInfoBean.sex = items[position].toString();
        }
    }

    @OnClick(R.id.ll_choose_gender)
    public void onLlChooseGenderClicked() {
        CharSequence[] gender = getActivity().getResources().getTextArray(R.array.gender);
        showPop(llChooseGender, gender);
    }

    @OnClick(R.id.ll_relationship_with_kid)
    public void onLlRelationshipWithKidClicked() {
        CharSequence[] relationships = getActivity().getResources().getTextArray(R.array.relationship_with_kid);
        showPop(llRelationship, relationships);
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        nextStep();
    }

    @Override
    public void onStartLoad() {
        // Shows the in-progress label. onSuccess and onFailed restore "下一步", calling activeBtn
        // with false.
        activeBtn(nextStep, "注册中...", true);
    }

    @Override
    public void onSuccess(UserLoginBean userLoginBean) {
        activeBtn(nextStep, "下一步", false);
        UserLoginBean.UserResultBean result = userLoginBean.result;
        if (result == null) {
            return;
        }
        // The session id is saved before userType is checked, so it is kept even when the method
        // returns early.
        PreferenceStore.getInstance().setSessionId(result.sessionId);
        List<UserLoginBean.UserResultBean.UserTypeBean> userType = result.userType;
        if (userType != null) {
            if (userType.isEmpty()) {
                return;
            }
            // Only the first user type is used to build the account.
            UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean(result, userType.get(0));
            CommonUtils.saveDomainInfo(userInfoBean);
            swiftToNewRole(userInfoBean);
            if (!isShow) {
                // Without isShow, the untrimmed password is saved and MainActivity replaces the
                // host. With isShow, an AddNewRoleActivity host is finished and MainActivity is
                // started, and any other host just pops this fragment.
                PreferenceStore.getInstance().setPsd(etPsd.getText().toString());
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            } else {
                if (getActivity() instanceof AddNewRoleActivity) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    getActivity().finish();
                    startActivity(intent);
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        }
    }


}
