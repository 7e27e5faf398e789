/*
 * Connects TeacherImproveInfoFragmentTwo to its layout. The role and page-index text views go into
 * the fragment's fields. The yes, no and back views get debouncing click listeners that call
 * onTvYesClicked, onTvNoClicked and onViewClicked. Those three views are kept so unbind can remove
 * their listeners and clear the fragment's view fields; unbind nulls target first and throws if
 * called again.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class TeacherImproveInfoFragmentTwo_ViewBinding implements Unbinder {
    private TeacherImproveInfoFragmentTwo target;

    private View tvYesView;
    private View tvNoView;
    private View flBackView;


    @UiThread
    public TeacherImproveInfoFragmentTwo_ViewBinding(final TeacherImproveInfoFragmentTwo target, View source) {
        this.target = target;

        View view;
        // Throws if either id is missing from the layout or has the wrong view type.
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.tvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onTvYesClicked'");
        tvYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvYesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no, "method 'onTvNoClicked'");
        tvNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvNoClicked();
            }
        });
        // fl_back must exist in the layout even though the fragment keeps no field for it; only
        // its click is bound.
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
        flBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherImproveInfoFragmentTwo target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRole = null;
        target.tvPageIndex = null;

        // Each listener is removed and its view reference dropped, so the views no longer reach
        // the fragment.
        tvYesView.setOnClickListener(null);
        tvYesView = null;
        tvNoView.setOnClickListener(null);
        tvNoView = null;
        flBackView.setOnClickListener(null);
        flBackView = null;
    }
}
