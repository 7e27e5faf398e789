/*
 * Connects InvitingUserIntoWorkGroupActivity's annotated fields to views found under the given
 * root, and sends clicks on the confirm view to onViewClicked. The constructor fills the fields
 * and attaches the click listener; unbind later clears both, and it may run only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class InvitingUserIntoWorkGroupActivity_ViewBinding implements Unbinder {
    private InvitingUserIntoWorkGroupActivity target;

    private View viewSelectedConfirm;

    @UiThread
    public InvitingUserIntoWorkGroupActivity_ViewBinding(final InvitingUserIntoWorkGroupActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so a layout that
        // drops one of these ids fails when the screen binds.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.lvDeptList = Utils.findRequiredViewAsType(source, R.id.rcy_dept_list, "field 'lvDeptList'", RecyclerView.class);
        target.lvUserList = Utils.findRequiredViewAsType(source, R.id.rcy_user_list, "field 'lvUserList'", RecyclerView.class);
        target.tvNoUserTip = Utils.findRequiredViewAsType(source, R.id.tv_no_user_tip, "field 'tvNoUserTip'", TextView.class);
        target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.selected_confirm, "field 'selectedConfirm' and method 'onViewClicked'");
        target.selectedConfirm = Utils.castView(view, R.id.selected_confirm, "field 'selectedConfirm'", TextView.class);
        viewSelectedConfirm = view;
        // The debouncing listener drops clicks that come before the main thread re-enables it, so
        // a quick double tap calls onViewClicked only once.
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
        InvitingUserIntoWorkGroupActivity target = this.target;
        // A second unbind throws, so the activity must call it exactly once, as its onDestroy
        // does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.lvDeptList = null;
        target.lvUserList = null;
        target.tvNoUserTip = null;
        target.selectedNum = null;
        target.selectedConfirm = null;

        // Detaching the listener drops its reference to the activity.
        viewSelectedConfirm.setOnClickListener(null);
        viewSelectedConfirm = null;
    }
}
