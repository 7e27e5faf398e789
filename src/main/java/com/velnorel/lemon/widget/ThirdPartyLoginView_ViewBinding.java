/*
 * Connects the three login buttons of ThirdPartyLoginView to its onViewClicked method and
 * disconnects them on unbind. The constructor looks up each view in the source view, keeps a
 * reference to it and sets a debouncing listener that forwards the clicked view. unbind clears the
 * listeners and references and may run only once per binding.
 */
package com.velnorel.lemon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class ThirdPartyLoginView_ViewBinding implements Unbinder {
    private ThirdPartyLoginView target;
    private View loginByPhoneView;
    private View loginByWxView;
    private View loginByQqView;

    @UiThread
    public ThirdPartyLoginView_ViewBinding(ThirdPartyLoginView target) {
        // The target view itself serves as the lookup root.
        this(target, target);
    }

    @UiThread
    public ThirdPartyLoginView_ViewBinding(ThirdPartyLoginView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source, naming the method in its
        // message.
        view = Utils.findRequiredView(source, R.id.login_by_phone, "method 'onViewClicked'");
        loginByPhoneView = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together, so a burst of
        // taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_wx, "method 'onViewClicked'");
        loginByWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_qq, "method 'onViewClicked'");
        loginByQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        loginByPhoneView.setOnClickListener(null);
        loginByPhoneView = null;
        loginByWxView.setOnClickListener(null);
        loginByWxView = null;
        loginByQqView.setOnClickListener(null);
        loginByQqView = null;
    }
}
