/*
 * Binds the three view fields of EditHomePageTabActivity from the inflated layout, then nulls them
 * on unbind. A layout missing any of the ids makes ButterKnife throw during construction.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class EditHomePageTabActivity_ViewBinding implements Unbinder {
    private EditHomePageTabActivity target;

    @UiThread
    public EditHomePageTabActivity_ViewBinding(EditHomePageTabActivity target, View source) {
        this.target = target;

        target.keyChannel = Utils.findRequiredViewAsType(source, R.id.key_channel, "field 'keyChannel'", GridView.class);
        target.totalChannel = Utils.findRequiredViewAsType(source, R.id.total_channel, "field 'totalChannel'", GridView.class);
        target.headerView=Utils.findRequiredViewAsType(source,R.id.header_view, "field 'headerView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditHomePageTabActivity target = this.target;
        // Clearing target makes unbind a one-time call; a second call throws here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyChannel = null;
        target.totalChannel = null;
        target.headerView = null;
    }
}
