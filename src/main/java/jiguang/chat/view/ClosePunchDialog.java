/*
 * Confirmation dialog for ending a punch. bindData stores the EndPunchBean, and setContentView
 * sizes and centres the window. setViewBehavior wires the two buttons: confirm passes the stored
 * bean to a lazily built EndPunchTask, starts it and closes the dialog at once. The task's start,
 * success and failure are therefore reported through the optional EndPunchListner after the dialog
 * is already gone. Cancel only closes the dialog.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vondear.rxtool.view.RxToast;

import jiguang.chat.R;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.EndPunchBean;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.EndPunchTask;
import jiguang.chat.presenter.LoadCallback;

public class ClosePunchDialog extends BaseDialog {

    private EndPunchBean endPunchBean;
    private EndPunchTask endPunchPresenter;

    public ClosePunchDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
         // The cast has no check, so data must be an EndPunchBean or null. The bean is read only
         // when confirm is pressed, so bindData has to be called before that.
         endPunchBean = (EndPunchBean) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_close_punch;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is four fifths of the screen using integer math, so a 1080 px wide screen
        // gives 1080 * 4 / 5 = 864 px. The height follows the content.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5 ;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // The back key and outside taps do not close the dialog; only the confirm and cancel
        // buttons do.
        setCancelable(false);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            // The task and its callback are built once per dialog and reused on later confirms.
            // Each confirm sets the punch again before starting.
            if(endPunchPresenter == null){
                endPunchPresenter = new EndPunchTask(context);
                endPunchPresenter.attachView(new LoadCallback<CommonBooleanRespones>() {
                    @Override
                    public void onStartLoad() {
                       if(listner != null){
                           listner.onStartLoad();
                       }
                   }

                    @Override
                    public void onSuccess(CommonBooleanRespones commonBooleanRespones) {
                        RxToast.success("结束成功");
                        if(listner != null){
                            listner.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(boolean showTip, String message) {
                        // The message is toasted only when the task asks for it, but the
                        // listener's onFailed runs either way.
                        if (showTip)
                            RxToast.normal(message);
                        if(listner != null){
                            listner.onFailed();
                        }
                    }
                });
            }
            endPunchPresenter.setPunch(endPunchBean);
            endPunchPresenter.start();
            // The dialog closes right after start rather than after the result, so the success
            // toast and the listener calls arrive later.
            ClosePunchDialog.this.dismiss();
        });

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            ClosePunchDialog.this.dismiss();
        });
    }


    public void setListner(EndPunchListner listner) {
        this.listner = listner;
    }

    /**
     * The listener is optional: every callback checks it for null, so without it only the toasts
     * appear.
     */
    private EndPunchListner listner;

    public interface EndPunchListner{
        void onSuccess();
        void onFailed();
        void onStartLoad();
    }
}
