/*
 * Second step for role 2: the user enters a student account and password, which LoginPresenter
 * checks, with this fragment as its LoadCallback. A check runs explicitly through nextStep with
 * auto-login on. It also runs silently with auto-login off when the keyboard hides, but not while
 * the password is blank or the fragment is stopped. A success stores the returned student record,
 * shows its user name and opens StudentInfoDialog. Confirming the dialog copies the typed account,
 * the password and the login name into that record and hands it to RecordParentsInfoFragment.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.BaseActivity;
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.widget.StudentInfoDialog;

import jiguang.chat.entity.FriendsBean;
import jiguang.chat.entity.PersonInfoBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;

public class ImproveIdentityInformationTwo extends FragmentBase implements BaseActivity.OnKeyBoardChangeListener, LoadCallback<PersonInfoBean>, StudentInfoDialog.OnItemClickListener {
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.error_tip)
    TextView errorTip;
    private LoginPresenter checkStudentCodePresenter;
    private String loginName;
    private StudentInfoDialog studentInfoDialog;
    /**
     * Student record from the last successful check. confirm writes into it, and the dialog that
     * calls confirm is only shown after onSuccess has set it.
     */
    private FriendsBean result;
    private boolean isStop;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_indentity_info_two;
    }

    @Override
    protected void init() {
        loginName = getArguments().getString("arguments_two");
        tvPage.setText("2");
        checkStudentCodePresenter = new LoginPresenter(getActivity());
        checkStudentCodePresenter.setCallback(this);

        ((BaseActivity) getActivity()).setOnKeyBoradChange(this);

        // Shared by both fields: next on the account field returns false so the default handling,
        // moving focus onward, still runs, while next on the password field starts nextStep.
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击键盘下一步时进入下一步
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (v == etAccount) {
                        return false;
                    }
                    nextStep();
                }
                // Returning true consumes every other editor action on both fields.
                return true;
            }
        };
        etAccount.setOnEditorActionListener(onEditorActionListener);
        etPsd.setOnEditorActionListener(onEditorActionListener);
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        nextStep();
    }

    private void nextStep() {
        // Both fields are trimmed, so input of only whitespace counts as empty and stops with a
        // toast before any request.
        if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请输入学生账号");
            return;
        }
        if (TextUtils.isEmpty(etPsd.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请输入密码");
            return;
        }
        checkStudentCodePresenter.setUsername(etAccount.getText().toString().trim());
        checkStudentCodePresenter.setPassword(etPsd.getText().toString().trim());
        // true marks the explicit check, unlike the silent one in hide, which passes false.
        checkStudentCodePresenter.setAutoLogin(true);
        checkStudentCodePresenter.login();
    }

    public void show(int keyBoradHeight) {
    }

    @Override
    public void hide(int keyBoradHeight) {
        // The && binds first, so this returns when the password field exists and is blank, or
        // whenever the fragment is stopped. An empty account alone does not stop it: account ""
        // with password "abc" still sends a request.
        if (etPsd != null && (TextUtils.isEmpty(etPsd.getText()) || TextUtils.isEmpty(etPsd.getText().toString().trim())) || isStop) {
            return;
        }
        checkStudentCodePresenter.setUsername(etAccount.getText().toString().trim());
        checkStudentCodePresenter.setPassword(etPsd.getText().toString().trim());
        checkStudentCodePresenter.setAutoLogin(false);
        checkStudentCodePresenter.login();
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onSuccess(PersonInfoBean result) {
        // Replies can arrive after the fragment is detached; with a null activity there are no
        // views to update.
        if (getActivity() == null) {
            return;
        }
        this.result = result.result;
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(this.result.userName);
        // The dialog is created once and reused. Each success binds new data but only shows the
        // dialog when it is not already visible, so repeated checks do not stack dialogs.
        if (studentInfoDialog == null) {
            studentInfoDialog = new StudentInfoDialog(getActivity());
        }
        studentInfoDialog.bindData(this.result);
        studentInfoDialog.setOnItemClickListener(this);
        if (!studentInfoDialog.isShowing()) {
            studentInfoDialog.show();
        }
    }

    @Override
    public void onFailed(boolean isAutoLogin, String errorMsg) {
        if (getActivity() == null) {
            return;
        }
        errorTip.setVisibility(View.VISIBLE);
        errorTip.setText(errorMsg);
    }

    @Override
    public void confirm(View v) {
        errorTip.setVisibility(View.GONE);
        // Account and password are read from the fields at confirm time, so edits made after the
        // check are what gets passed on.
        result.loginName = etAccount.getText().toString().trim();
        result.studentPassword = etPsd.getText().toString().trim();
        // The mobile field is set to the login name received from the role-selection step.
        result.mobile = loginName;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        RecordParentsInfoFragment recordParentsInfoFragment = new RecordParentsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arguments_one", result);
        bundle.putBoolean("arguments_two", false);
        recordParentsInfoFragment.setArguments(bundle);
        ft.replace(R.id.container, recordParentsInfoFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void cancel(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, hide returns early, so keyboard changes in the background start no
        // request.
        isStop = true;
    }
}
