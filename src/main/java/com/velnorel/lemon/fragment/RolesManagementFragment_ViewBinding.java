/*
 * Connects RolesManagementFragment to its layout. The constructor looks up required views in
 * source, assigns them to the fragment's fields, and wires the add_new_role view to onViewClicked.
 * unbind clears those fields and removes the click listener, and it can run only once.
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
import com.galtalin.baselib.views.WhiteHeaderView;

public class RolesManagementFragment_ViewBinding implements Unbinder {
    private RolesManagementFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View addNewRoleView;

    @UiThread
    public RolesManagementFragment_ViewBinding(final RolesManagementFragment target, View source) {
        this.target = target;

        View view;
        // A view that is missing or of the wrong type raises an exception whose message names the
        // field.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.lvRolesList = Utils.findRequiredViewAsType(source, R.id.lv_roles_list, "field 'lvRolesList'", ListView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.fl_loading, "field 'loadingView'");
        view = Utils.findRequiredView(source, R.id.add_new_role, "method 'onViewClicked'");
        addNewRoleView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession.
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
        RolesManagementFragment target = this.target;
        // A second call to unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.lvRolesList = null;
        target.loadingView = null;

        addNewRoleView.setOnClickListener(null);
        addNewRoleView = null;
    }
}
