/*
 * Connects SelectedRoleFragment to its layout. The constructor assigns the required list view and
 * routes clicks on next_step to onViewClicked through a debouncing listener. unbind clears the
 * field and the listener and throws if it is called again.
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

public class SelectedRoleFragment_ViewBinding implements Unbinder {
    private SelectedRoleFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View nextStepView;

    @UiThread
    public SelectedRoleFragment_ViewBinding(final SelectedRoleFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of the wrong type raises an exception naming the field.
        target.lvRole = Utils.findRequiredViewAsType(source, R.id.lv_role, "field 'lvRole'", ListView.class);
        view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
        nextStepView = view;
        // Repeated clicks in quick succession are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedRoleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvRole = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
