/*
 * Collects a phone number, checks its format locally, then has MobileCheckPresenter check it on
 * the server. If the reply is positive, this fragment is replaced in R.id.container by
 * InputAuthCodeFragment. The presenter answers through getResult or onFailure. The number that
 * passed the format check is kept in checkedPhoneNum, so the next screen gets exactly the value
 * that was checked. An int argument equal to 1 selects a binding mode that hides the close button
 * and changes the title, and the same value is passed on to the next fragment.
 */
package com.velnorel.lemon.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;
import com.velnorel.lemon.presenter.MobileCheckPresenter;
import com.velnorel.lemon.util.PhoneUtils;

import jiguang.chat.utils.ToastUtils;

public class GetAuthCodeFragment extends FragmentBase implements MobileCheckPresenter.MobileCheckCallback {
    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    /**
     * Read from the "arguments_one" int and left at 0 when there are no arguments, so any value
     * other than 1 keeps the default layout with the close button visible.
     */
    private int completePhone;//完善手机号出入的参数
    MobileCheckPresenter getAuthCodePresenter;
    private String checkedPhoneNum;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_get_auth_code;
    }

    @Override
    protected void init() {
        // Underlines the notice text through its paint flags.
        TextPaint tp = tvNotice.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (getArguments() != null) {
            completePhone = getArguments().getInt("arguments_one");
        }
        flClose.setVisibility(completePhone == 1 ? View.GONE : View.VISIBLE);
        if (completePhone == 1) {
            title.setText("绑定手机号");
        }
        // A new presenter is made on each init, and this fragment receives its replies as the
        // MobileCheckCallback.
        getAuthCodePresenter = new MobileCheckPresenter(getActivity());
        getAuthCodePresenter.setCallback(this);
    }

    @OnClick({R.id.tv_notice, R.id.tv_get_auth_code, R.id.fl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_close:
                // Closing finishes the whole host activity instead of popping a fragment.
                getActivity().finish();
                break;
            case R.id.tv_notice:
                Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
                intent.putExtra("arguments_one", "http://www.campus-app.example/registerAgreement2.html");
                getActivity().startActivity(intent);
                break;
            case R.id.tv_get_auth_code:
                skipToInputAuthCode();
                break;
        }
    }

    private void skipToInputAuthCode() {
        String phoneNum = etInputNum.getText().toString().trim();
        // The format check runs before any request; an invalid number only shows a toast and
        // leaves checkedPhoneNum unchanged.
        if (!PhoneUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.show(getActivity(), "请输入正确的手机号码");
            return;
        }
        checkedPhoneNum = phoneNum;
        getAuthCodePresenter.setMobile(phoneNum);
        getAuthCodePresenter.checkMobile();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Finishes the host when this fragment is destroyed, except during a configuration change
        // such as rotation, where the activity is recreated with the fragment.
        if (!getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }

    @Override
    public void getResult(VertifyPhoneNumResponse result) {
        // A null response is treated like a failed request and shows the same message as
        // onFailure.
        if (result == null) {
            ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
            return;
        }
        // sign false means the number was rejected; the server's msg is shown as it is and the
        // screen stays.
        if (!result.sign) {
            ToastUtils.show(getActivity(), result.msg);
            return;
        }
        //跳转验证码输入页
        InputAuthCodeFragment input = new InputAuthCodeFragment();
        Bundle bundle = new Bundle();
        // The number is taken from the value that was sent, not read from the field again at
        // response time.
        bundle.putString("arguments_one", checkedPhoneNum);
        // Passes the mode flag on so the code-entry screen knows whether it is in the binding
        // flow.
        bundle.putInt("arguments_two", completePhone);
        input.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, input);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added to the back stack, so Back from the code-entry screen returns here.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onFailure() {
        ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
    }
}
