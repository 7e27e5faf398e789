/*
 * Confirmation dialog for handing a group's administrator role to a user, built on the chat
 * module's dialog base. setContentView inflates the layout and centres the window at four fifths
 * of the screen width. setViewBehavior fills the texts and wires the two buttons.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;

/**
 * 确认转让管理员的弹窗，取消和确认都会关闭弹窗并回调监听器
 */
public class NewAdministratorInfoDialog extends BaseDialog {

    private OnItemClickListener onItemClickListener;

    public NewAdministratorInfoDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // No data is needed, so the argument is ignored.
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
        LayoutUtil.getInstance(getContext());
        // The width is an integer: a 1080 px screen gives 864 px, and the height follows the
        // content.
        params.width = LayoutUtil.getScreenWidth() * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView content = (TextView) view.findViewById(R.id.content);
        // The layout's back_to_login view serves as confirm and go_to as cancel.
        TextView confirm = (TextView) view.findViewById(R.id.back_to_login);
        TextView cancel = (TextView) view.findViewById(R.id.go_to);
        tip.setText("提示");
        content.setText("确定将群管理员转让给该用户吗？");
        confirm.setText(R.string.confirm);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; with no listener set, a tap only
            // closes it.
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.cancel(v);
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.confirm(v);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped view after the dialog has already been dismissed.
     */
    public interface OnItemClickListener {
        void cancel(View view);

        void confirm(View view);
    }
}
