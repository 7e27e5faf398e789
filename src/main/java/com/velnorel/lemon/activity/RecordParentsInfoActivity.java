/*
 * Collects a parent's name, password, gender and relationship to a student, checks them, and sends
 * them through registerPresenter as a request; this activity receives the results as the
 * LoadCallback. The student comes from the "arguments_one" extra, and the "arguments_two" flag
 * marks a user who is already signed in. For that user the name, password and gender checks are
 * skipped, and those values are taken from the stored current user. One popup list serves both the
 * gender and the relationship choices, and onItemClick fills registerInfo from the picked item. On
 * a successful response, onLoginSuccess stores the session and builds a UserInfoBean from the
 * first user type. saveAccount then updates the stored "account" list and runs a
 * LoginTypePresenter request that opens MainActivity.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.velnorel.lemon.adapter.PopupItemAdapter;
import com.velnorel.lemon.bean.RegisterIndentifyInfoBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginTypePresenter;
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

public class RecordParentsInfoActivity extends jiguang.chat.activity.BaseActivity implements AdapterView.OnItemClickListener, LoadCallback {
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
    private String tag = this.getClass().getSimpleName();
    /**
     * A single popup is reused for both the gender and the relationship lists; initPopup builds it
     * in init, before any click can open it.
     */
    private PopupWindow popupWindow;
    // 注册身份信息的请求数据
    private RegisterIndentifyInfoBean registerInfo;
    // 注册请求
    private UserLoginPresenter registerPresenter;

    private ListView popupListView;
    private View popupContentView;
    /**
     * Created on the first showPopup call and afterwards only given new items, so its items always
     * match the list last shown.
     */
    private PopupItemAdapter optionAdapter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_relationship_with_kid)
    LinearLayout llRelationship;
    @BindView(R.id.page_idex)
    LinearLayout page_idex;
    @BindView(R.id.ll_add_role)
    LinearLayout ll_add_role;
    // 学生信息
    private FriendsBean friend;
    @BindView(R.id.ll_choose_gender)
    LinearLayout llChooseGender;
    // 是否已有用户登录
    private boolean isExistingUser;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.fragment_record_identity_info;
    }

    @Override
    protected void init() {
        llRelationship.setVisibility(View.VISIBLE);
        tvPage.setText("3");
        Intent intent = getIntent();
        friend = intent.getParcelableExtra("arguments_one");
        isExistingUser = intent.getBooleanExtra("arguments_two", false);
        // The page indicator and the add-role row are hidden for an already signed-in user.
        page_idex.setVisibility(isExistingUser ? View.GONE : View.VISIBLE);
        ll_add_role.setVisibility(isExistingUser ? View.GONE : View.VISIBLE);
        tv_title.setText("家长资料填写");
        etName.setHint("请输入家长的姓名");
        etPsd.setHint("请设置家长密码");
        registerPresenter = new UserLoginPresenter();
        // Results of the request come back to this activity's onStartLoad, onSuccess and onFailed.
        registerPresenter.setCallback(this);
        initPopup();
        // Pressing the keyboard's Next action in any of the three fields runs the full submit;
        // returning false leaves the event unconsumed, so the default handling still happens.
        EditText.OnEditorActionListener editorListener = new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitForm();

                }
                return false;

            }
        };
        etName.setOnEditorActionListener(editorListener);
        etPsd.setOnEditorActionListener(editorListener);
        etConfirmPsd.setOnEditorActionListener(editorListener);

    }
    /**
     * 从中文"关系"转成代码
     */
    private String relationToCode(String relation) {
        // Maps the picked label to the request code: "母亲" gives "1", "父亲" gives "2", and any other
        // label gives "3".
        switch (relation) {
            case "母亲":
                return "1";
            case "父亲":
                return "2";
            default:
                return "3";
        }
    }

    private void initPopup() {
        popupContentView = getLayoutInflater().inflate(R.layout.pop_item, null);
        popupListView = (ListView) popupContentView.findViewById(R.id.lv_pop);
        // The popup width is the screen width minus the m40dp dimension; for example, a 1080 px
        // screen with a 120 px margin gives a 960 px popup.
        float margin = getResources().getDimension(R.dimen.m40dp);
        LayoutUtil.getInstance(this);
        int itemWidth = (int) (LayoutUtil.getScreenWidth() - margin);
        popupWindow = new PopupWindow(
                popupContentView,
                itemWidth,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popupListView);
        popupWindow.setBackgroundDrawable(null);
        // Item clicks from whichever list is showing all arrive at onItemClick.
        popupListView.setOnItemClickListener(this);
    }

    // 选择性别
    @OnClick(R.id.ll_choose_gender)
    public void onLlChooseGenderClicked() {
        showPopup(llChooseGender, getResources().getTextArray(R.array.gender));
    }

    @OnClick(R.id.ll_relationship_with_kid)
    public void onLlRelationshipWithKidClicked() {
        showPopup(llRelationship, getResources().getTextArray(R.array.relationship_with_kid));
    }

    /**
     * 弹出PopupWindow
     */
    private void showPopup(View view, CharSequence[] items) {
        // The adapter is kept and only its items are swapped, so onItemClick always reads the
        // current list from the same adapter.
        if (optionAdapter == null) {
            optionAdapter = new PopupItemAdapter(this, items);
            popupListView.setAdapter(optionAdapter);
        } else {
            optionAdapter.setItems(items);
            optionAdapter.notifyDataSetChanged();
        }
        // A tap while the popup is open closes it instead of reopening it, although the items were
        // already swapped above.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // These are the items last passed to showPopup, so position indexes the list the user
        // actually saw.
        CharSequence[] items = optionAdapter.items;
        // Created on the first pick and kept afterwards, so picking a gender and then a
        // relationship fills both fields of the same object.
        if (registerInfo == null) {
            registerInfo = new RegisterIndentifyInfoBean();
        }
        // The adapter's hasMultipleItems result picks the target: true stores the relationship as
        // a code from relationToCode, and false stores the gender label text itself.
        if (optionAdapter.hasMultipleItems()) {
            tvRelationship.setText(items[position]);
            registerInfo.relation = relationToCode(items[position].toString());
        } else {
            tvGender.setText(items[position]);
            registerInfo.sex = items[position].toString();
        }
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        submitForm();
    }
    /**
     * 保存用户信息
     */
    private void saveAccount(final UserInfoBean userInfo) {
        // Accounts are matched by ucId: an entry with the same ucId is overwritten, otherwise the
        // new account is appended, so this path never adds a second entry for a ucId already
        // stored.
        List<UserInfoBean> accounts = PreferenceStore.getInstance().getList("account", UserInfoBean.class);
        boolean isChanged = false;
        // The plain password that was sent is kept on the account before it is written.
        userInfo.uncryptedPsd = registerInfo.password;
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getUcId().equals(userInfo.getUcId())) {
                accounts.set(i, userInfo);
                isChanged = true;
                break;
            }
        }
        if (!isChanged) {
            accounts.add(userInfo);
        }
        PreferenceStore.getInstance().putList("account", accounts);

        // A second request, keyed by the account's roleId, must succeed before the account becomes
        // current and MainActivity opens; on failure the user stays on this screen and may see a
        // toast.
        LoginTypePresenter loginPresenter = new LoginTypePresenter(this);
        loginPresenter.setCallback(new LoadCallback() {

            public void handleLogin(UserLoginBean bean) {
                // Only a newly registered parent becomes the selected account; for an existing
                // user the selection flags are left unchanged.
                if (!isExistingUser) {
                    // 首先将之前的选中的帐号取消，再将新帐号设为选中帐号
                    for (UserInfoBean accountInfo : accounts) {
                        if (accountInfo.isSelect) {
                            accountInfo.isSelect = false;
                        }
                    }
                    // userInfo is the same object that was placed in accounts above, so marking it
                    // here changes the list that is written back.
                    userInfo.isSelect = true;
                    PreferenceStore.getInstance().putList("account", accounts);
                }
                PreferenceStore.getInstance().setCurrentUserInfo(userInfo);

                // 进入主页
                startActivity(new Intent(RecordParentsInfoActivity.this, MainActivity.class));
                // Finishing removes this form, so pressing back from MainActivity does not return
                // to it.
                finish();
            }

            @Override
            public void onFailed(boolean showMessage, String message) {
                if (showMessage) {
                    RxToast.normal(message);
                }
            }

            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(Object obj) {
                handleLogin((UserLoginBean) obj);
            }
        });
        loginPresenter.setTypeId(userInfo.roleId);
        loginPresenter.execute();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Each failed check sets the message and breaks out to the toast below, while passing
        // every check reaches the return. Only the first failure is shown; for example, an empty
        // name together with an empty password shows only "请输入您的姓名".
        String errorMsg = null;
        errorMsg:
        {
            // Name, password, confirmation and gender are checked only for a new user.
            if (!isExistingUser) {
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    errorMsg = "请输入您的姓名";
                    break errorMsg;
                }
                if (TextUtils.isEmpty(etPsd.getText().toString().trim())) {
                    errorMsg = "请输入密码";
                    break errorMsg;
                }
                if (TextUtils.isEmpty(etConfirmPsd.getText().toString().trim())) {
                    errorMsg = "请确认密码";
                    break errorMsg;
                }
                // The length is checked on the trimmed text, but the equality check below and the
                // submitted password use the untrimmed text.
                if (PhoneUtils.isPasswordLengthInvalid(etPsd.getText().toString().trim().length())) {
                    errorMsg = "密码的位数应在6-16位之间";
                    break errorMsg;
                }
                if (!etPsd.getText().toString().equals(etConfirmPsd.getText().toString())) {
                    errorMsg = "两次输入的密码不一致";
                    break errorMsg;
                }
                // A picked gender label is expected to be one character, so any longer text in
                // tvGender counts as not chosen.
                if (tvGender.getText().toString().length() > 1) {
                    errorMsg = "请选择您的性别";
                    break errorMsg;
                }
            }
            // Likewise, relationship text longer than two characters counts as not chosen, for new
            // and existing users alike.
            if (tvRelationship.getText().toString().length() > 2) {
                errorMsg = "请选择您与孩子的关系";
                break errorMsg;
            }
            // Without a popup pick, registerInfo is null; then nothing is sent and no message is
            // shown.
            if (registerInfo != null) {

                UserInfoBean userInfoBean = PreferenceStore.getInstance().getCurrentUserInfo();

                String mobile = null;
                if (userInfoBean != null) {
                    mobile = userInfoBean.getMobile();
                }

                // loginName prefers the current user's mobile, then the student's mobile, then an
                // empty string; for example, with no stored user and a student mobile present, the
                // student's mobile is used.
                registerInfo.loginName = TextUtils.isEmpty(mobile) ? TextUtils.isEmpty(friend.mobile) ? "" : friend.mobile : mobile;

                // friend is read without a check here, so the "arguments_one" extra must be
                // present.
                registerInfo.studentLoginName = friend.loginName;

                registerInfo.studentPassword = friend.studentPassword;

                registerInfo.studentId = friend.id;

                // 是否是已有用户登录,若是的话，不需要输入密码、姓名、性别
                if (!isExistingUser) {
                    registerInfo.password = etPsd.getText().toString();
                    registerInfo.realName = etName.getText().toString();
                } else {
                    // The stored current user is read without a null check in this branch, so an
                    // existing-user flow relies on one being stored; realName falls back to the
                    // user name when it is empty.
                    registerInfo.password = userInfoBean.uncryptedPsd;
                    registerInfo.realName = TextUtils.isEmpty(userInfoBean.realName) ? userInfoBean.getUserName() : userInfoBean.realName;
                }
                registerInfo.phoneId = RxDeviceTool.getAndroidId(this);
                registerPresenter.setRequest(registerInfo);
                registerPresenter.execute();
            }
            return;
        }
        ToastUtils.show(this, errorMsg);
    }
    @Override
    public void onStartLoad() {
        // Shows "注册中..." on the next button while the request runs; onLoginSuccess and onFailed
        // put "下一步" back.
        activeBtn(nextStep, "注册中...", true);
    }

    @Override
    public void onSuccess(Object obj) {
        onLoginSuccess((UserLoginBean) obj);
    }

    public void onLoginSuccess(UserLoginBean bean) {
        activeBtn(nextStep, "下一步", false);

        final UserLoginBean.UserResultBean result = bean.result;

        if (result != null) {
            // The session id is stored whenever a result is present, even when no usable user type
            // follows.
            PreferenceStore.getInstance().setSessionId(result.sessionId);
        }
        final List<UserLoginBean.UserResultBean.UserTypeBean> userTypes = result == null ? null : result.userType;
        if (result != null && userTypes != null) {
            // An empty user type list ends here with only the session id saved; otherwise only the
            // first type is used.
            if (userTypes.isEmpty()) {
                return;
            }
            UserInfoBean userInfo = UserInfoBean.covertToUserInfoBean(result, userTypes.get(0));
            CommonUtils.saveDomainInfo(userInfo);
            saveAccount(userInfo);
            // The submitted password is also stored on its own through setPsd.
            PreferenceStore.getInstance().setPsd(registerInfo.password);
        }

    }

    @Override
    public void onFailed(boolean showMessage, String message) {
        activeBtn(nextStep, "下一步", false);
        if (showMessage) {
            RxToast.normal(message);
        }
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        // Going back closes the form without sending anything.
        finish();
    }
}
