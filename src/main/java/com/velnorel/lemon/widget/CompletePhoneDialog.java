/*
 * Non-cancelable prompt at four fifths of the screen width that sends the user to
 * CompletePhoneInfoActivity through go_to and then dismisses itself. When type is 1 a
 * back_to_login link is also shown, and it opens PersonalLoginActivity while leaving the dialog
 * open.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.CompletePhoneInfoActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.util.LayoutUtil;

public class CompletePhoneDialog extends BaseDialog {

    private String schoolId;
    private int type;
    public CompletePhoneDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object o) {
        // Each call sets only one field: a String becomes schoolId, and anything else is unboxed
        // into type. So bindData(1) sets type to 1, and a null argument throws on unboxing.
        if (o instanceof String){
            schoolId = (String) o;
        }else {
            type = (int) o;
        }
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_phone_info;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //将对话框宽度设置为屏幕宽度的4/5
        LayoutUtil.getInstance(getContext());
        // A 1080 px screen gives 864 px, and integer division truncates any remainder.
        params.width = LayoutUtil.getScreenWidth()*4/5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView txt = view.findViewById(R.id.back_to_login);
        // type is read only here, so it must be bound before setViewBehavior runs; with the
        // default of 0 the link is GONE.
        txt.setVisibility(type ==1?View.VISIBLE:View.GONE);

        view.findViewById(R.id.go_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompletePhoneInfoActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        // There is no dismiss call here, so the dialog stays open after the login activity is
        // started.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonalLoginActivity.class);
                getContext().startActivity(intent);
            }
        });

    }
}
