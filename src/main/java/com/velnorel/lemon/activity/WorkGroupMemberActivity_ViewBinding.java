/*
 * Fills WorkGroupMemberActivity's header and member list fields from a root view, and clears them
 * on unbind. Each lookup requires the view to exist with the expected type.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class WorkGroupMemberActivity_ViewBinding implements Unbinder {
    private WorkGroupMemberActivity target;

    @UiThread
    public WorkGroupMemberActivity_ViewBinding(WorkGroupMemberActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted name is used in
        // that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.rcyMembers = Utils.findRequiredViewAsType(source, R.id.rcy_members, "field 'rcyMembers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkGroupMemberActivity target = this.target;
        // unbind may run only once per binding; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyMembers = null;
    }
}
