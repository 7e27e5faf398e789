/*
 * A centered dialog with three buttons that passes a gender code string to the listener given at
 * construction and then closes; a touch outside closes it without a callback.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velnorel.lemon.R;

public class GenderSelectedDialog extends Dialog implements View.OnClickListener {
    public interface GenderClickListener {
        void click(String gender);
    }

    /**
     * Must be non-null, since each button click calls it without a check.
     */
    private GenderClickListener listener;
    private Button manBtn, womanBtn, otherBtn;

    /**
     * setContentView must come before initDialog, because initDialog looks up the buttons inside
     * that layout.
     */
    public GenderSelectedDialog(Context context, GenderClickListener listener) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_gender_selected);
        this.listener = listener;
        initDialog();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
    }

    private void initDialog() {
        manBtn = (Button) findViewById(R.id.selected_man_btn);
        womanBtn = (Button) findViewById(R.id.selected_woman_btn);
        otherBtn = (Button) findViewById(R.id.selected_secrecy_btn);
        manBtn.setOnClickListener(this);
        womanBtn.setOnClickListener(this);
        otherBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The man button sends "1", the woman button "0" and the secrecy button "2"; an unknown id
        // returns early and leaves the dialog open.
        switch (v.getId()) {
            case R.id.selected_man_btn:
                listener.click("1");
                break;
            case R.id.selected_woman_btn:
                listener.click("0");
                break;
            case R.id.selected_secrecy_btn:
                listener.click("2");
                break;
            default:
                return;
        }
        dismiss();
    }
}
