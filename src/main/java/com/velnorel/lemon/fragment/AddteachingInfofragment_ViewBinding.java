/*
 * Binds an AddteachingInfofragment to its inflated view. The constructor looks up the back button,
 * the teaching-info grid and the add button, and stores them in the fragment's fields. It also
 * attaches debounced click listeners for back, add and next that call the fragment's matching
 * methods. Every lookup is required, so a missing ID fails at bind time with the quoted field or
 * method name. unbind clears the fields and listeners once; a repeat call throws.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class AddteachingInfofragment_ViewBinding implements Unbinder {
    private AddteachingInfofragment target;

    private View viewFlBack;
    private View viewAddTeachingInfo;
    private View viewTvNext;

    @UiThread
    public AddteachingInfofragment_ViewBinding(final AddteachingInfofragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, so the view is found once and then
        // cast to FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onFlBackClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlBackClicked();
            }
        });
        target.gvTeachingInfo = Utils.findRequiredViewAsType(source, R.id.gv_teaching_info, "field 'gvTeachingInfo'", GridView.class);
        view = Utils.findRequiredView(source, R.id.add_teaching_info, "field 'addTeachingInfo' and method 'onAddTeachingInfoClicked'");
        target.addTeachingInfo = Utils.castView(view, R.id.add_teaching_info, "field 'addTeachingInfo'", TextView.class);
        viewAddTeachingInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddTeachingInfoClicked();
            }
        });
        // The next button has no field in the fragment; only its listener is bound, and the view
        // is kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onTvNextClicked'");
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddteachingInfofragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flBack = null;
        target.gvTeachingInfo = null;
        target.addTeachingInfo = null;

        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewAddTeachingInfo.setOnClickListener(null);
        viewAddTeachingInfo = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
