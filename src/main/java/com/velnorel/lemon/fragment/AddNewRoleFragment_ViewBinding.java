/*
 * Binds an AddNewRoleFragment to its inflated view. The constructor finds the role list and the
 * back and next-step views by ID, and sends taps on those two views through debounced listeners to
 * the fragment's click methods. unbind undoes this and may run only once.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class AddNewRoleFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind call finds null and throws instead of touching
     * released views.
     */
    private AddNewRoleFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View viewFlBack;
    private View viewNextStep;

    @UiThread
    public AddNewRoleFragment_ViewBinding(final AddNewRoleFragment target, View source) {
        this.target = target;

        View view;
        target.lvRole = Utils.findRequiredViewAsType(source, R.id.lv_role, "field 'lvRole'", ListView.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onFlBackClicked'");
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextStepClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewRoleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvRole = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
