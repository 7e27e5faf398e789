/*
 * A bottom-anchored confirmation dialog that deletes one comment described by the
 * DeleteCommentBean passed to bindData. A tap on the confirm view closes the dialog. It then
 * either reports success at once for a comment whose id is "LOCAL_FILE", or gives the comment,
 * punch and result ids to a DeleteCommentPresenter and starts it. The presenter's load callbacks
 * are relayed to the setOnLoadListener the caller registered, so bindData and setOnLoadListener
 * should be called before the user confirms.
 */
package jiguang.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vondear.rxtool.RxImageTool;

import jiguang.chat.R;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.DeleteCommentBean;
import jiguang.chat.model.UserInfoBean;
import jiguang.chat.pickerimage.utils.ScreenUtils;
import jiguang.chat.presenter.DeleteCommentPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.UserManager;

public class DeleteCommentDialog extends BaseDialog {

    /**
     * Set by bindData; while it is null, a confirm tap only closes the dialog.
     */
    private DeleteCommentBean deleteCommentBean;
    /**
     * Built on the first confirm tap and reused afterwards, so its callback is attached only once.
     */
    private DeleteCommentPresenter presenter;
    /**
     * Read each time a callback fires, so a listener set after the presenter exists still gets
     * events; while it is null, events are dropped.
     */
    private setOnLoadListener onStartLoadListener;
    private UserInfoBean userInfo;

    public DeleteCommentDialog(Context context) {
        super(context);
        userInfo = UserManager.getInstance(context).getUserInfo();
    }

    @Override
    public BaseDialog bindData(Object data) {
        // The cast is unchecked: a non-null object of another type throws ClassCastException.
        // Returning this allows chaining, as in new DeleteCommentDialog(ctx).bindData(bean).
        deleteCommentBean = (DeleteCommentBean) data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.delete_dialog;
    }

    @Override
    public View setContentView() {
        // Inflated with a null parent, so the root's own layout params are not used; the window
        // attributes below size the dialog instead.
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        setContentView(view);
        Window dialogWin = getWindow();
        WindowManager.LayoutParams attrs = dialogWin.getAttributes();

        // The width is the screen width minus RxImageTool.dp2px(20.0F), and the height wraps the layout.
        attrs.width = ScreenUtils.getScreenWidth() - RxImageTool.dp2px(20.0F);
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Taps outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);
        dialogWin.setGravity(Gravity.BOTTOM);
        // Pushes the changed width, height and gravity back to the window so they take effect.
        onWindowAttributesChanged(attrs);
        return view;

    }

    public void setOnLoadListener(setOnLoadListener onStartLoadListener) {
        this.onStartLoadListener = onStartLoadListener;
    }

    @Override
    public void setViewBehavior(View view) {
        view.findViewById(R.id.delete_notice).setOnClickListener((v) -> {
            // The dialog closes before any work, so the delete runs and reports to the listener
            // after it is gone, and a tap with no bean just closes it.
            dismiss();

            if (deleteCommentBean == null) {
                return;
            }
            if (presenter == null) {
                presenter = new DeleteCommentPresenter();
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
            }

            String commentId = deleteCommentBean.getCommentId();
            // A local comment is not on the server, so it is reported as deleted right away
            if(TextUtils.equals(commentId,"LOCAL_FILE")){
                if(onStartLoadListener!=null){
                    // The listener receives a null response here, so its onSuccess must accept
                    // null.
                    onStartLoadListener.onSuccess(null);
                }
            }else{
                // The three ids are copied on every tap, so a reused presenter always acts on the
                // bean bound most recently.
                presenter.setCommentId(commentId);
                presenter.setPunchId(deleteCommentBean.getPunchId());
                presenter.setResultId(deleteCommentBean.getResultId());
                presenter.start();
            }

        });
        // Cancel only closes; nothing is deleted or reported.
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
