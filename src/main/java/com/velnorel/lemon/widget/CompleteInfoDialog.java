/*
 * Non-cancelable prompt sized to four fifths of the screen width. Its go_to view opens
 * CompleteInfoActivity and then dismisses the dialog, and the bound object is kept as a school id
 * string.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.CompleteInfoActivity;
import com.velnorel.lemon.util.LayoutUtil;

/**
 * 完善个人信息提示框
 */
public class CompleteInfoDialog extends BaseDialog {

    private String schoolId;
    public CompleteInfoDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object o) {
        // The cast accepts a String or null, and any other type throws ClassCastException.
        schoolId = (String) o;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_info;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //将对话框宽度设置为屏幕宽度的4/5
        LayoutUtil.getInstance(getContext());
        // For a 720 px wide screen this gives 720*4/5 = 576 px, and the height follows the
        // content.
        params.width = LayoutUtil.getScreenWidth()*4/5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // With back-key and outside cancelling off, only the go_to click wired below dismisses it.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.go_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CompleteInfoActivity.class);
                // dismiss runs after startActivity, so the dialog closes once the new screen has
                // been requested.
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
