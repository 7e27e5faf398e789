/*
 * Asks the user to confirm clearing the cache, reusing the phone-info layout with its texts
 * relabelled. On confirm it notifies onConfirm, queues an empty message 100 ms ahead, calls the
 * clear methods of the image cache, the cache cleaner and the preference store, and then
 * dismisses. The handler turns that message into onFinished. The back key and outside taps cannot
 * cancel the dialog, so only its two buttons close it.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.CacheCleaner;
import com.velnorel.lemon.util.ImageCacheManager;
import com.velnorel.lemon.util.LayoutUtil;
import com.velnorel.lemon.util.PreferenceStore;

public class ClearCacheDialog extends BaseDialog {

    private OnDialogListener onDialogListener;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * dialog and delivers messages there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (onDialogListener != null){
                onDialogListener.onFinished();
            }
        }
    };

    public ClearCacheDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object o) {
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_complete_phone_info;
    }

    /**
     * A null token removes every pending message, so calling this within 100 ms of confirming
     * drops the onFinished callback.
     */
    public void removeAllMsg(){
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //将对话框宽度设置为屏幕宽度的4/5
        LayoutUtil.getInstance(getContext());
        // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080*4/5 =
        // 864 px.
        params.width = LayoutUtil.getScreenWidth()*4/5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(false);
        return view;
    }

    public void setOnDialogListener( OnDialogListener onDialogListener){
        this.onDialogListener = onDialogListener;
    }

    @Override
    public void setViewBehavior(View view) {
        TextView txtTip = view .findViewById(R.id.tip);
        TextView txtContent = view .findViewById(R.id.content);
        TextView txtConfirm = view .findViewById(R.id.back_to_login);
        TextView txtCancel = view .findViewById(R.id.go_to);
        txtTip.setText("提示");
        txtContent.setText("清除缓存可能会造成部分数据丢失，确认清除缓存吗？");
        txtConfirm.setText(R.string.confirm);
        // Set visible explicitly so the confirm button shows whatever visibility the layout gives
        // back_to_login by default.
        txtConfirm.setVisibility(View.VISIBLE);
        txtCancel.setText(R.string.cancel);
        txtConfirm.setTextColor(getContext().getResources().getColor(R.color.main_color));
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtConfirm.setOnClickListener(v -> {
            if (onDialogListener != null){
                onDialogListener.onConfirm();
            }
            // If the handler shares the UI thread's looper, onFinished cannot run before this
            // click handler returns, so it comes after all three clear calls.
            handler.sendEmptyMessageDelayed(0, 100);
            ImageCacheManager.getInstance().clearAllCache(getContext());
            CacheCleaner.clearCache(getContext());
            PreferenceStore.clearPreferences(getContext());
            dismiss();
        });
    }

    public interface OnDialogListener{
        void onConfirm();
        void onFinished();
    }
}
