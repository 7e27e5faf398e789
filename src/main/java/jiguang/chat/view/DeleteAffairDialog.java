/*
 * A bottom-anchored confirmation dialog. On confirm it dismisses itself and asks a
 * ClientUnbindPresenter to unbind the client id given through bindData. The presenter is built on
 * the first confirm and kept. Its load callbacks are relayed to the optional setOnLoadListener,
 * and a success toast shows the response message. Cancel only dismisses.
 */
package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.ClientUnbindPresenter;
import jiguang.chat.presenter.LoadCallback;

public class DeleteAffairDialog extends BaseDialog {
    private String clientId;
    private ClientUnbindPresenter presenter;
    private setOnLoadListener onStartLoadListener;
    
    public DeleteAffairDialog(Context context) {
        super(context);

    }

    @Override
    public BaseDialog bindData(Object o) {
        // Throws ClassCastException for an argument that is not a String; a null stays null and is
        // still passed to the presenter.
        clientId = (String)o;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.delete_dialog;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public View setContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        this.setContentView(dialogView);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Leaves a 20dp margin in total: a 1080-pixel screen at density 3 gives 1080 - 60 = 1020.
        lp.width = ScreenUtils.getScreenWidth() - RxImageTool.dp2px(20.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.BOTTOM);
        // lp is the window's own attributes object, changed in place; this call pushes the new
        // size to the window.
        this.onWindowAttributesChanged(lp);
        return dialogView;
    }

    public void setOnLoadListener(setOnLoadListener onStartLoadListener) {
        this.onStartLoadListener = onStartLoadListener;
    }

    @Override
    public void setViewBehavior(View dialogView) {
        dialogView.findViewById(R.id.delete_notice).setOnClickListener(v->{
            // The dialog is dismissed before the request starts, so the load callbacks arrive
            // after it has closed.
            this.dismiss();
            // Created lazily, so repeat confirms reuse one presenter and one attached callback.
            if (presenter==null){
                presenter = new ClientUnbindPresenter(context);
                presenter.attachView(new LoadCallback<BaseResponse>() {
                    @Override
                    public void onStartLoad() {
                        if (onStartLoadListener!=null){
                            onStartLoadListener.onStartLoad();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The toast is shown even when no listener is set.
                        RxToast.success(data.msg);
                        if (onStartLoadListener!=null){
                            onStartLoadListener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(boolean isServerError, String errorMsg) {
                        if (onStartLoadListener!=null){
                            onStartLoadListener.onFailed(isServerError,errorMsg);
                        }
                    }
                });
            }
            // The id is set on every confirm, so a bindData made after the first request is used
            // by the next one.
            presenter.setClientId(clientId);
            presenter.start();
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(v->{
            this.dismiss();
        });
    }
    public interface setOnLoadListener {
        void onStartLoad();
        void onSuccess(BaseResponse data);
        void onFailed(boolean isServerError, String errorMsg);
    }
}
