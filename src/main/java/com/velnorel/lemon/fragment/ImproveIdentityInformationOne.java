/*
 * Second step for roles 1 and 3: the user enters a code, which RegisterCodeCheckPresenter checks
 * in two modes through one presenter. An explicit check, from the next button or the keyboard's
 * next action, sets enabled to true. Hiding the keyboard runs a silent check with enabled false,
 * which only previews the school or unit name in errorTip. getResult reads the mode back from the
 * presenter, so the flag from the most recent checkAccount call decides how a reply is handled. A
 * successful explicit check replaces this screen with RecordIdentityInfoFragment, passing the
 * login name, the role and the ids and names from the reply.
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
import com.velnorel.lemon.bean.PhoneRegisterResponse;
import com.velnorel.lemon.presenter.RegisterCodeCheckPresenter;

public class ImproveIdentityInformationOne extends FragmentBase implements BaseActivity.OnKeyBoardChangeListener, RegisterCodeCheckPresenter.RegisterCheckCallback {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.tv_unlock_key)
    EditText tvUnlockKey;
    @BindView(R.id.error_tip)
    TextView errorTip;
    @BindView(R.id.tv_service_tip)
    TextView tvServiceTip;
    private RegisterCodeCheckPresenter checkUnlockCodePresenter;
    private int role;
    private String loginName;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_improve_identity_info_one;
    }

    @Override
    protected void init() {
        role = getArguments().getInt("arguments_one");
        loginName = getArguments().getString("arguments_two");
        // Role 1 gets its own hint and tip texts; any other role, here 3, gets the alternative
        // strings.
        tvUnlockKey.setHint(getString(role == 1 ? R.string.unlock_key : R.string.unlock_key1));
        tvServiceTip.setText(getString(role == 1 ? R.string.tips3 : R.string.tips2));
        tvPage.setText("2");
        checkUnlockCodePresenter = new RegisterCodeCheckPresenter(getActivity());
        checkUnlockCodePresenter.setType(role);
        checkUnlockCodePresenter.setCallback(this);

        ((BaseActivity) getActivity()).setOnKeyBoradChange(this);

        // Returning true consumes every editor action, so the keyboard does not move focus or
        // close by itself; only IME_ACTION_NEXT starts a check.
        tvUnlockKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击键盘下一步时校验注册码
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    checkAccount(true);
                }
                return true;
            }
        });
    }

    @OnClick(R.id.fl_back)
    public void onFlBackClicked() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        checkAccount(true);
    }

    /**
     * The flag is stored on the presenter before checkCode so getResult can tell an explicit check
     * (true) from the silent keyboard-hide check (false).
     */
    private void checkAccount(boolean isEnabled) {
        String code = tvUnlockKey.getText().toString().trim();
        checkUnlockCodePresenter.setCode(code);
        checkUnlockCodePresenter.setEnabled(isEnabled);
        checkUnlockCodePresenter.checkCode();
    }

    @Override
    public void getResult(PhoneRegisterResponse result) {
        // Cases in order: null on an explicit check shows a failure text, and null on a silent
        // check is ignored. A rejected explicit check shows the wrong-code text, and any non-null
        // silent reply only previews names. Anything left is a passing explicit check, which moves
        // the flow on. For example, a silent reply with sign false and empty names changes nothing
        // on screen.
        if (result == null && checkUnlockCodePresenter.isEnabled()) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText("验证失败");
        } else if (result == null) {
            // 键盘收起时的静默校验失败，不提示
            return;
        } else if (!result.sign && checkUnlockCodePresenter.isEnabled()) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText("对不起，您输入的注册码有误！");
        } else if (!checkUnlockCodePresenter.isEnabled()) {
            if (!TextUtils.isEmpty(result.schoolName)) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(result.schoolName);
            }
            // When both names are present, unitName is set last and is the one that stays visible.
            if (!TextUtils.isEmpty(result.unitName)) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(result.unitName);
            }
        } else {
            errorTip.setVisibility(View.GONE);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            RecordIdentityInfoFragment recordIdentityInfoFragment = new RecordIdentityInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arguments_one", loginName);
            bundle.putBoolean("arguments_two", false);
            bundle.putInt("arguments_three", role);
            // Role 1 passes the school id and role 3 the unit id, while the school name and region
            // code are passed for either role.
            bundle.putString("arguments_four", role == 1 ? result.schoolId : result.unitId);
            bundle.putString("arguments_five", result.schoolName);
            bundle.putString("arguments_six", result.regionCode);
            recordIdentityInfoFragment.setArguments(bundle);
            ft.replace(R.id.container, recordIdentityInfoFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    public void show(int keyBoradHeight) {

    }

    @Override
    public void hide(int keyBoradHeight) {
        // Every keyboard hide starts a silent check of whatever is typed, even an empty code.
        checkAccount(false);
    }
}
