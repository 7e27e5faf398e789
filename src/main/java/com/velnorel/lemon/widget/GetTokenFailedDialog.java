/*
 * A non-cancelable dialog telling the user their login is abnormal, whose single button opens
 * PersonalLoginActivity and then closes the dialog. It reuses the phone-info layout, hides its
 * line1 view and overwrites the tip, content and button texts.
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
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.util.LayoutUtil;

public class GetTokenFailedDialog extends BaseDialog {
    private int type;

    public GetTokenFailedDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_phone_info;
    }

    /**
     * Width is four fifths of the screen, e.g. 864 pixels on a 1080-wide screen, with height
     * wrapping the content. LayoutUtil.getInstance is called with the context before the static
     * width is read; its return value is unused.
     */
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
        // Back presses and outside touches do not close the dialog, so the user can leave only
        // through the button.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView goTo = (TextView) view.findViewById(R.id.go_to);
        view.findViewById(R.id.line1).setVisibility(View.GONE);
        tip.setText("提示");
        content.setText("您的账号登录有异常,请重新登录！");
        goTo.setText("重新登录");
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PersonalLoginActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
