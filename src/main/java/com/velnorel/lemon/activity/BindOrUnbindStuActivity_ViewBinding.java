/*
 * ButterKnife binding for BindOrUnbindStuActivity: it sets the list and header fields from the
 * root view and sends debounced clicks on bind_new_stu to onViewClicked; unbind clears all of
 * them, and only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class BindOrUnbindStuActivity_ViewBinding implements Unbinder {
    private BindOrUnbindStuActivity target;

    @UiThread
    public BindOrUnbindStuActivity_ViewBinding(BindOrUnbindStuActivity target, View source) {
        this.target = target;

        target.rcyBindedStu = Utils.findRequiredViewAsType(source, R.id.rcy_binded_stu, "field 'rcyBindedStu'", RecyclerView.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        // This button has no field in the activity, so the view is held here for unbind to remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.bind_new_stu, "method 'onViewClicked'");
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
        BindOrUnbindStuActivity target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyBindedStu = null;
        target.headerView = null;

        view.setOnClickListener(null);
        this.view = null;
    }

    private View view;
}
