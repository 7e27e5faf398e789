/*
 * A bottom-anchored confirmation dialog that deletes the file described by the DeleteFileBean
 * given through bindData. It uses a FileUserTypePresenter that is built on the first confirm and
 * reused afterwards. The presenter's load callbacks are relayed to the optional setOnLoadListener,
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
import jiguang.chat.entity.DeleteFileBean;
import jiguang.chat.model.BaseResponse;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.FileUserTypePresenter;
import jiguang.chat.presenter.LoadCallback;

public class DeleteClassFileDialog extends BaseDialog {
    private DeleteFileBean deleteFileBean;
    private FileUserTypePresenter presenter;
    private setOnLoadListener onStartLoadListener;
    
    public DeleteClassFileDialog(Context context) {
        super(context);

    }

    @Override
    public BaseDialog bindData(Object o) {
        // Throws ClassCastException for any other type; a null bean makes confirm skip the
        // request.
        deleteFileBean = (DeleteFileBean)o;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.delete_dialog;
    }

    @Override
    public View setContentView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        this.setContentView(dialogView);
        Window window = this.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the same sizing as the unbind dialog, screen width minus 20dp: 1080 - 60 = 1020 at
        // density 3.
        lp.width = ScreenUtils.getScreenWidth() - RxImageTool.dp2px(20.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.setCanceledOnTouchOutside(false);
        window.setGravity(Gravity.BOTTOM);
        // Applies the in-place changes made to the window's own attributes object.
        this.onWindowAttributesChanged(lp);
        return dialogView;
    }

    public void setOnLoadListener(setOnLoadListener onStartLoadListener) {
        this.onStartLoadListener = onStartLoadListener;
    }

    @Override
    public void setViewBehavior(View dialogView) {
        dialogView.findViewById(R.id.delete_notice).setOnClickListener(v->{
            // The dialog closes before any request, so callbacks arrive after it is gone.
            this.dismiss();
            // The presenter and its callback are made once; later confirms reuse them.
            if (presenter==null){
                presenter = new FileUserTypePresenter(context);
                presenter.attachView(new LoadCallback<BaseResponse>() {
                    @Override
                    public void onStartLoad() {
                        if (onStartLoadListener!=null){
                            onStartLoadListener.onStartLoad();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        // The toast appears whether or not a listener is set.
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
           // Without a bound bean, confirm only closes the dialog; the presenter is still created
           // but never started.
           if (deleteFileBean!=null){
               // The file id and user type are reset from the bean on each confirm before start,
               // so the latest bind is the one used.
               presenter.setFileId(deleteFileBean.fileId);
               presenter.setUserType(deleteFileBean.userType);
               presenter.start();
           }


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
