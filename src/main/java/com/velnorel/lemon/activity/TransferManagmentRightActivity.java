/*
 * Lets a class group's administrator hand the role to another user entered by phone or login name.
 * The group and class ids come from the intent. Hiding the keyboard after typing runs a lookup
 * that only fills the info line. The transfer button runs the same lookup with checked set, which
 * opens a confirmation dialog on success. Confirming sends the field's current text to
 * ClassMasterTransferer, and onTransferred reports the result, calling AppManager's
 * finishAllExcept with CirclesOfFriendsActivity on success.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.presenter.ClassMasterTransferer;
import com.velnorel.lemon.presenter.GroupUserCheckPresenter;
import com.velnorel.lemon.widget.NewAdministratorInfoDialog;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.entity.AdministratorInfoBean;

@Deprecated
public class TransferManagmentRightActivity extends BaseActivity implements BaseActivity
        .OnKeyBoardChangeListener, ClassMasterTransferer.TransferListener,
        GroupUserCheckPresenter.UserCheckCallback, NewAdministratorInfoDialog
                .OnItemClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_current_administrator)
    EditText etCurrentAdministrator;
    @BindView(R.id.new_adminstrator_info)
    TextView newAdminstratorInfo;
    Unbinder unbinder;

    private String classGroupId;
    private String classId;

    private ClassMasterTransferer transferPresenter;

    private GroupUserCheckPresenter queryPresenter;

    private NewAdministratorInfoDialog administratorDialog;

    /**
     * Reads "arguments_one" as the class group id and "arguments_two" as the class id; both are
     * null when the extras are absent and are passed to the presenters unchanged.
     */
    private void readArguments() {
        Intent intent = getIntent();
        classGroupId = intent.getStringExtra("arguments_one");
        classId = intent.getStringExtra("arguments_two");
    }

    /**
     * 查询新管理员信息
     *
     * @param loginName loginName
     * @param checked   查询成功后是否弹出确认框
     */
    private void queryAdministrator(String loginName, boolean checked) {
        // The presenter is built once; each call overwrites its login name, class id and checked
        // flag, and onAdministratorInfo reads that flag back through isChecked to decide on the
        // dialog.
        if (queryPresenter == null) {
            queryPresenter = new GroupUserCheckPresenter(this);
            queryPresenter.setCallback(this);
        }
        queryPresenter.setLoginName(loginName);
        queryPresenter.setClassId(classId);
        queryPresenter.setChecked(checked);
        queryPresenter.checkUser();
    }

    private void initHeader() {
        headerView.setText(R.id.header_title, "转让管理员")
                .setOnClickListener(R.id.header_left_btn, view1 -> finish());
        // Registers this activity for keyboard events, so hide runs a lookup whenever the keyboard
        // closes.
        setOnKeyBoradChange(this);
    }

    @Override
    public void onTransferred(BaseResponse baseResponse) {
        // A null response shows a generic failure toast; sign false shows the server's msg
        // instead.
        if (baseResponse != null) {
            if (baseResponse.sign) {
                if (baseResponse.sign) {
                    com.vondear.rxtool.view.RxToast.warning(TransferManagmentRightActivity.this, "转让成功").show();
                    com.galtalin.baselib.AppManager.getInstance().finishAllExcept
                            (CirclesOfFriendsActivity.class, null);
                }
            } else {
                com.vondear.rxtool.view.RxToast.info(this, baseResponse.msg).show();
            }
        } else {
            com.vondear.rxtool.view.RxToast.info(this, "转让失败").show();
        }
    }

    @Override
    public void onAdministratorInfo(AdministratorInfoBean administratorInfoBean) {
        // A null result or sign false only updates the info line; a successful one shows the real
        // name and school name.
        if (administratorInfoBean == null) {
            newAdminstratorInfo.setText("获取新管理员信息失败");
        } else {
            if (!administratorInfoBean.sign) {
                newAdminstratorInfo.setText(administratorInfoBean.msg);
            } else {
                if (administratorInfoBean.sign) {
                    newAdminstratorInfo.setText(administratorInfoBean.REALNAME + " " +
                            administratorInfoBean.SCHOOLNAME);
                    // The dialog opens only for lookups from the transfer button; a dialog that is
                    // already showing is left as it is rather than shown again.
                    if (queryPresenter.isChecked()) {
                        if (administratorDialog == null) {
                            administratorDialog = new NewAdministratorInfoDialog(this);
                            administratorDialog.setOnItemClickListener(this);
                        } else {
                            if (administratorDialog.isShowing()) return;
                        }
                        administratorDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void cancel(View view) {

    }

    @Override
    public void confirm(View view) {
        // Reads the field at confirm time, so text edited after the lookup is what the transfer
        // uses.
        String toLoginName = etCurrentAdministrator.getText().toString();
        if (transferPresenter == null) {
            transferPresenter = new ClassMasterTransferer(this);
            transferPresenter.setListener(this);
        }
        transferPresenter.setClassId(classId);
        transferPresenter.setClassGroupId(classGroupId);
        transferPresenter.setLoginName(toLoginName);
        transferPresenter.transferMaster();
    }

    @Override
    public void hide(int height) {
        // Empty input is skipped; otherwise the lookup runs with checked false, so no dialog
        // appears.
        String loginName = etCurrentAdministrator.getText().toString();
        if (TextUtils.isEmpty(loginName)) return;
        queryAdministrator(loginName, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_management_riht);
        // Binding must follow setContentView because it looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        initHeader();
        readArguments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.transfer_management_riht)
    public void onViewClicked() {
        String loginName = etCurrentAdministrator.getText().toString();
        // Empty input stops here with a toast asking for the new administrator's phone or login
        // name.
        if (TextUtils.isEmpty(loginName)) {
            com.vondear.rxtool.view.RxToast.info(this, "请输入新管理员的手机或登录账号").show();
            return;
        }
        queryAdministrator(loginName, true);
    }
}
