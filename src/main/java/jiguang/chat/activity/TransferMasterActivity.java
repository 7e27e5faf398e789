/*
 * Transfers a class's administrator role to another user, identified by an 11-character login name
 * typed into the field. When the text reaches 11 characters, AdministratorPresenter checks the
 * name and shows the server's message if the check fails. Tapping the transfer button sends class
 * id, group id and login name through SignInPresenter. On success, a delayed handler message opens
 * the main activity by class name. Both presenters report through LoadCallback, and each phase
 * relabels the transfer button through activeBtn.
 */
package jiguang.chat.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.view.RxToast;

import jiguang.chat.R;
import jiguang.chat.entity.AdministratorInfoBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.presenter.AdministratorPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.SignInPresenter;

/**
 * 转让管理权
 */

public class TransferMasterActivity extends BaseActivity<SignInPresenter> implements BaseActivity.KeyboardListener, LoadCallback {

    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.et_current_administrator)
    EditText etCurrentAdministrator;
    @BindView(R.id.new_adminstrator_info)
    TextView newAdminstratorInfo;
    @BindView(R.id.transfer_management_riht)
    TextView transferManagementRiht;
    /**
     * Read from the "arguments_one" extra; when null, both the check and the transfer return
     * early.
     */
    private ClassInfoBean.ClassInfoDetails.ClassInfo classInfo;
    /**
     * Created on the first check and reused afterwards, so its listener is attached only once.
     */
    private AdministratorPresenter adminChecker;
    /**
     * Any message launches the main activity by its class name; the message contents are not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppManager.getInstance().launch(null, "com.velnorel.lemon.activity.MainActivity");
        }
    };

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_transfer_master;
    }

    @Override
    protected void init() {
        // Registers for keyboard changes, but onKeyboardChanged does nothing.
        setOnKeyBoradChange(this);
        // 获取班级信息
        classInfo = getIntent().getParcelableExtra("arguments_one");

        headerView.setText(R.id.header_title, "转让管理员").setOnClickListener(R.id.header_left_btn, view -> finish());

        // The field is capped at 11 characters, so the length check below fires when the field is
        // full.
        etCurrentAdministrator.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Puts the cursor after any prefilled text.
        etCurrentAdministrator.setSelection(etCurrentAdministrator.getText().length());
        etCurrentAdministrator.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit that leaves exactly 11 characters; deleting and retyping the
                // last character sends a new check.
                if (s.length() == 11) {
                    checkAdministrator();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onKeyboardChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending launch message so the main activity is not started after this screen
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void checkAdministrator() {
        if (classInfo == null) {
            return;
        }
        if (adminChecker == null) {
            adminChecker = new AdministratorPresenter(TransferMasterActivity.this);
            adminChecker.attachView(new LoadCallback() {

                @Override
                public void onStartLoad() {
                    // While the check runs, the button shows a progress label and activeBtn gets
                    // true.
                    activeBtn(transferManagementRiht, "检测输入用户是否存在...", true);
                }

                @Override
                public void onSuccess(Object object) {
                    onAdminInfo((AdministratorInfoBean) object);
                }

                public void onAdminInfo(AdministratorInfoBean infoBean) {
                    // A false sign shows the server's msg under the field and restores the button
                    // label.
                    if (!infoBean.sign) {
                        newAdminstratorInfo.setVisibility(View.VISIBLE);
                        newAdminstratorInfo.setText(infoBean.msg);
                        activeBtn(transferManagementRiht, "转让管理员", false);
                        return;
                    }
                    activeBtn(transferManagementRiht, "转让管理员", false);
                    // INVISIBLE hides the message but keeps its layout space.
                    newAdminstratorInfo.setVisibility(View.INVISIBLE);
                }

                // A failed check restores the button and may toast, but leaves any earlier message
                // text as it is.
                @Override
                public void onFailed(boolean toast, String message) {
                    activeBtn(transferManagementRiht, "转让管理员", false);
                    if (toast) {
                        RxToast.normal(message);
                    }
                }
            });
        }
        // Class id and current text are set on each call, because the checker instance is reused.
        adminChecker.setClassId(classInfo.classId);
        adminChecker.setLoginName(etCurrentAdministrator.getText().toString());
        adminChecker.start();
    }

    /**
     * 转让完成，计划返回首页
     */
    public void onTransferSuccess(BaseResponse baseResponse) {
        activeBtn(transferManagementRiht, "转让管理员", false);
        RxToast.success("转让成功");
        // The main activity opens about 1000 ms after the success toast.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @OnClick(R.id.transfer_management_riht)
    public void onViewClicked() {
        // Taps are ignored while the button is activated; below API 11 this guard is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && transferManagementRiht.isActivated()) {
            return;
        }
        if (classInfo == null) {
            return;
        }
        // A new SignInPresenter per tap becomes the base presenter, and this activity is its
        // callback.
        presenter = new SignInPresenter(TransferMasterActivity.this);
        presenter.attachView(this);
        presenter.setClassId(classInfo.classId);
        presenter.setClassGroupId(classInfo.groupId);
        // Sends whatever text is in the field now, whether or not it passed the check.
        presenter.setLoginName(etCurrentAdministrator.getText().toString());
        presenter.start();
    }

    @Override
    public void onStartLoad() {
        // Shows the transfer progress label, passing true to activeBtn.
        activeBtn(transferManagementRiht, "转让中，请稍等...", true);
    }

    @Override
    public void onSuccess(Object object) {
        // The payload is cast to BaseResponse before the success handling.
        onTransferSuccess((BaseResponse) object);
    }

    @Override
    public void onFailed(boolean toast, String message) {
        // On any failure the button returns to its idle label. The message is shown only when
        // toast is set.
        activeBtn(transferManagementRiht, "转让管理员", false);
        if (toast) {
            RxToast.normal(message);
        }
    }
}
