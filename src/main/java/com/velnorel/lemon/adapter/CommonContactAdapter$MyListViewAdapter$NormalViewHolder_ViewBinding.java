/*
 * Binds the avatar and name views of one contact row holder and clears them on unbind.
 */
package com.velnorel.lemon.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class CommonContactAdapter$MyListViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private CommonContactAdapter.MyListViewAdapter.NormalViewHolder target;

    @UiThread
    public CommonContactAdapter$MyListViewAdapter$NormalViewHolder_ViewBinding(CommonContactAdapter.MyListViewAdapter.NormalViewHolder target, View source) {
        this.target = target;

        // Both lookups are required: a missing id or a wrong view type throws, naming the field in
        // the message.
        target.iv_organization_id = Utils.findRequiredViewAsType(source, R.id.iv_organization_id, "field 'iv_organization_id'", ImageView.class);
        target.tv_organization_name = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tv_organization_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonContactAdapter.MyListViewAdapter.NormalViewHolder target = this.target;
        // Guards against double unbinding: the first call nulls target, so any later call throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_organization_id = null;
        target.tv_organization_name = null;
    }
}
