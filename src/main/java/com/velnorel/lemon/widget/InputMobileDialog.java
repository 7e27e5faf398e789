/*
 * A dialog for entering a mobile number. Cancel closes it; confirm passes the trimmed input to the
 * ConfirmClicked callback only if PhoneUtils.isPhoneNumber accepts it, and otherwise shows a toast
 * and stays open. The window is centered and four fifths of the screen wide, and unlike the
 * group-name dialog it does not call setCancelable(false).
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PhoneUtils;

import jiguang.chat.utils.ToastUtils;

/**
 * 描    述: 填写手机号码
 */
public class InputMobileDialog extends BaseDialog {
    private EditText etMobile;
    private TextView tvYes;
    private TextView tvNo;
    private ConfirmClicked confirmClicked;
    private String mobile;

    public InputMobileDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        return null;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.input_mobile_dialog;
    }

    public String getMobile() {
        return mobile;
    }

    public void setConfirmClicked(ConfirmClicked confirmClicked) {
        this.confirmClicked = confirmClicked;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        LayoutUtil.getInstance(getContext());
        params.width = LayoutUtil.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        return view;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void setViewBehavior(View view) {
        etMobile = (EditText) view.findViewById(R.id.et_mobile);
        tvYes = (TextView) view.findViewById(R.id.tv_yes);
        tvNo = (TextView) view.findViewById(R.id.tv_no);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is checked and passed on after trimming, so leading or trailing
                // spaces never reach the callback.
                if (!PhoneUtils.isPhoneNumber(etMobile.getText().toString().trim())) {
                    ToastUtils.show(getContext(), "请输入正确的手机号");
                    return;
                }
                // With no callback set, a valid confirm does nothing; the dialog is not dismissed
                // here either way.
                if (confirmClicked != null)
                    confirmClicked.onConfirmClicked(etMobile.getText().toString().trim());
            }
        });
    }

    /**
     * Receives the trimmed number; InputGroupNameDialog also uses this interface to deliver a
     * group name.
     */
    public interface ConfirmClicked {
        void onConfirmClicked(String content);
    }
}
