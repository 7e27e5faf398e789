/*
 * Adds a login redirect to BasePresenter2: onRedirect shows a dialog built lazily from the
 * constructor's context, and both dialog buttons open the same login route through Router.
 * detachView tears the dialog down after the base cleanup.
 */
package jiguang.chat.presenter;

import android.content.Context;

import com.velnorel.route.Router;

import jiguang.chat.view.RedirectDialog;

/**
 * 带有重定向操作的 Presenter 基类
 */
public class RedirectPresenter<T> extends BasePresenter2<T> implements RedirectDialog.OnComfirBtnClikedListner {

    private Context context;

    private RedirectDialog dialog;

    public RedirectPresenter(Context context) {
        this.context = context;
    }


    @Override
    protected void onRedirect() {
        if (this.dialog == null) {
            dialog = new RedirectDialog(context);
            //设置监听器
            dialog.setListner(this);
        } else if (dialog.isShowing()) {
            // An already visible dialog is left alone, so repeated redirect replies show it once.
            return;
        }
        dialog.show();
    }


    @Override
    public void detachView() {
        super.detachView();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Dropping the reference makes the next onRedirect build a new dialog.
        dialog = null;
    }

    @Override
    public void onCancel() {
        Router.getInstance().createRequest("demo://www.app.example/lemon/login").start(context);
    }


    @Override
    public void onComfirBtnClikedListner() {
        //登录
        Router.getInstance().createRequest("demo://www.app.example/lemon/login").start(context);
    }
}
