/*
 * Pops up a centered, non-cancelable prompt telling the user the login has timed out, reusing a
 * confirm-and-cancel layout with its own texts. Both buttons call the optional listener, if one is
 * set, and then dismiss the dialog.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.pickerimage.utils.ScreenUtils;

/**
 * 触发Token 失效弹出
 */
public class RedirectDialog extends BaseDialog {


    public RedirectDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // No data is needed, because the text is fixed in setViewBehavior.
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_close_punch;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(this.getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The width is four fifths of the screen width in integer math: 1080 px gives 864 px.
        attributes.width = ScreenUtils.getScreenWidth() * 4 / 5;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setCancelable(false);
        return view;
    }

    public void setListner(OnComfirBtnClikedListner listner) {
        this.listner = listner;
    }

    private OnComfirBtnClikedListner listner;


    /**
     * The confirm button maps to onComfirBtnClikedListner, and the cancel button, relabeled as
     * exit, maps to onCancel.
     */
    public interface OnComfirBtnClikedListner{
        void onComfirBtnClikedListner();
        void onCancel();
    }



    @Override
    public void setViewBehavior(View rootView) {
        // The layout's tip line is hidden because only the message and the two buttons are used.
        rootView.findViewById(R.id.tip).setVisibility(View.GONE);
        TextView content = rootView.findViewById(R.id.content);
        TextView cancel = rootView.findViewById(R.id.cancel);
        cancel.setText("退出");
        content.setText("您登录时间过长，请重新登录。");
        rootView.findViewById(R.id.confirm).setOnClickListener(v ->{
            if (listner != null) {
                listner.onComfirBtnClikedListner();
            }
            // Dismiss runs after the callback returns, whether or not a listener is set.
            dismiss();
        });
        rootView.findViewById(R.id.cancel).setOnClickListener(v ->{
            if (listner != null) {
                listner.onCancel();
            }
            dismiss();
        });
    }


}
