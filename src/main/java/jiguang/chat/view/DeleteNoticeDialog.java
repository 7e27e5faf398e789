/*
 * A bottom-anchored confirmation dialog that deletes a notice, punch or thing described by the
 * DeleteNoticeBean given to bindData. On confirm it closes, then keeps or builds a Presenter task
 * that matches the bean's type and passes it the bean. It attaches a LoadCallback that forwards
 * every event to the registered setOnLoadListener and starts the task. setPresenter lets a caller
 * supply the task in advance, and bindData must run before confirm for anything to happen.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DeleteNoticeBean;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.DeleteNoticeTask;
import jiguang.chat.presenter.DeletePunchTask;
import jiguang.chat.presenter.DeleteThingTask;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.Presenter;

public class DeleteNoticeDialog extends BaseDialog {

    /**
     * While this is null, a confirm tap only closes the dialog.
     */
    private DeleteNoticeBean deleteNoticeBean;
    /**
     * Either supplied through setPresenter or created on confirm; it is kept across taps while its
     * class fits the bean's type.
     */
    private Presenter presenter;
    private setOnLoadListener onStartLoadListener;

    public DeleteNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The cast is unchecked; a non-null object of another type throws ClassCastException.
        // Returning this allows chaining.
        deleteNoticeBean = (DeleteNoticeBean) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.delete_dialog;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        setContentView(view);
        Window dialogWin = getWindow();
        WindowManager.LayoutParams attrs = dialogWin.getAttributes();

        // Example: if dp2px(20.0F) gives 60 px, a 1080 px wide screen yields a 1020 px wide dialog
        // whose height follows its content.
        attrs.width = ScreenUtils.getScreenWidth() - RxImageTool.dp2px(20.0F);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        dialogWin.setGravity(Gravity.BOTTOM);
        // Applies the new width, height and gravity to the window.
        onWindowAttributesChanged(attrs);
        return view;

    }

    public void setOnLoadListener(setOnLoadListener onStartLoadListener) {
        this.onStartLoadListener = onStartLoadListener;
    }

    /**
     * An injected presenter is kept while it fits the bean's type: a DeleteNoticeTask for type 1,
     * a DeletePunchTask for 2 or a DeleteThingTask for 3; otherwise a new one is built.
     */
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.delete_notice).setOnClickListener((v) -> {
            // Closed first, so results reach the listener after the dialog is gone.
            dismiss();

            if (deleteNoticeBean == null) {
                return;
            }
            // type 1 deletes a notice, 2 a punch and 3 a thing. An existing presenter of the
            // matching type is not replaced, only given the bean.
            if (deleteNoticeBean.type == 1) {
                if (!(presenter instanceof DeleteNoticeTask)) {
                    presenter = new DeleteNoticeTask(context);
                }
                ((DeleteNoticeTask) presenter).setNotice(deleteNoticeBean);
            } else if (deleteNoticeBean.type == 2) {
                if (!(presenter instanceof DeletePunchTask)) {
                    presenter = new DeletePunchTask(context);
                }
                ((DeletePunchTask) presenter).setNotice(deleteNoticeBean);
            } else if (deleteNoticeBean.type == 3) {
                if (!(presenter instanceof DeleteThingTask)) {
                    presenter = new DeleteThingTask(context);
                }
                ((DeleteThingTask) presenter).setNotice(deleteNoticeBean);
            }

            // A type outside 1 to 3 skips every branch and leaves presenter as it was. A new
            // callback is attached on every tap, and it reads onStartLoadListener only when it
            // fires, so a listener set later is still used.
            presenter.attachView(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onFailed(boolean flag, String msg) {
                    if (onStartLoadListener != null) {
                        onStartLoadListener.onFailed(flag, msg);
                    }
                }

                @Override
                public void onStartLoad() {
                    if (onStartLoadListener != null) {
                        onStartLoadListener.onStartLoad();
                    }
                }

                @Override
                public void onSuccess(CommonBooleanRespones respones) {
                    if (onStartLoadListener != null) {
                        onStartLoadListener.onSuccess(respones);
                    }
                }
            });
            // Starts the delete; progress, failure and success come back through the callback
            // attached above.
            presenter.start();
        });
        // Cancel only closes; no task is built or started.
        view.findViewById(R.id.cancel).setOnClickListener((v) -> dismiss());
    }

    /**
     * Mirrors LoadCallback<CommonBooleanRespones> so the owner can show progress and errors and
     * refresh after a deletion.
     */
    public interface setOnLoadListener {
        void onStartLoad();

        void onFailed(boolean flag, String msg);

        void onSuccess(CommonBooleanRespones respones);
    }
}
