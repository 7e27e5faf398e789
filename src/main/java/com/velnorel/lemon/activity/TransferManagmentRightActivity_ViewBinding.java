/*
 * Binds TransferManagmentRightActivity's three view fields by id and routes clicks on the transfer
 * button to onViewClicked. unbind clears the fields and the listener, and only the first call
 * succeeds.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class TransferManagmentRightActivity_ViewBinding implements Unbinder {
    private TransferManagmentRightActivity target;

    private View transferManagementView;

    @UiThread
    public TransferManagmentRightActivity_ViewBinding(final TransferManagmentRightActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout change fails at bind time.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.etCurrentAdministrator = Utils.findRequiredViewAsType(source, R.id.et_current_administrator, "field 'etCurrentAdministrator'", EditText.class);
        target.newAdminstratorInfo = Utils.findRequiredViewAsType(source, R.id.new_adminstrator_info, "field 'newAdminstratorInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.transfer_management_riht, "method 'onViewClicked'");
        transferManagementView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs a single
        // lookup.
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
        TransferManagmentRightActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.etCurrentAdministrator = null;
        target.newAdminstratorInfo = null;

        // Removing the listener stops the view from calling back into the destroyed activity.
        transferManagementView.setOnClickListener(null);
        transferManagementView = null;
    }
}
