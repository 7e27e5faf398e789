/*
 * Butter Knife style binding for InputAuthCodeFragment. The constructor looks up each required
 * view in the inflated layout, casts it and assigns it to the fragment's field. It sends clicks on
 * the close, resend and finish views to the fragment's single onViewClicked. unbind reverses this
 * by clearing the fields and listeners, and it may run only once.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.VerifyEditText;

public class InputAuthCodeFragment_ViewBinding implements Unbinder {
    private InputAuthCodeFragment target;

    /**
     * These clickable views are kept so that unbind can remove their listeners.
     */
    private View flCloseView;
    private View getAuthCodeView;
    private View finishView;

    @UiThread
    public InputAuthCodeFragment_ViewBinding(final InputAuthCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the layout lacks the id; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.fl_close, "field 'flClose' and method 'onViewClicked'");
        target.flClose = Utils.castView(view, R.id.fl_close, "field 'flClose'", FrameLayout.class);
        flCloseView = view;
        // All three click views forward to onViewClicked, which switches on the view id.
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // tvInputAuthCode and vertifyCode are bound without click listeners.
        target.tvInputAuthCode = Utils.findRequiredViewAsType(source, R.id.tv_input_auth_code, "field 'tvInputAuthCode'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'onViewClicked'");
        target.tv_get_auth_code = Utils.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'", TextView.class);
        getAuthCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.vertifyCode = Utils.findRequiredViewAsType(source, R.id.vertify_code, "field 'vertifyCode'", VerifyEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InputAuthCodeFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flClose = null;
        target.tvInputAuthCode = null;
        target.tv_get_auth_code = null;
        target.tvFinish = null;
        target.vertifyCode = null;

        // Removing the listeners means these views no longer hold the fragment through their click
        // handlers.
        flCloseView.setOnClickListener(null);
        flCloseView = null;
        getAuthCodeView.setOnClickListener(null);
        getAuthCodeView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
