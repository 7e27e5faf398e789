/*
 * Binds SelectContactsActivity's annotated view fields. The constructor runs when ButterKnife.bind
 * is called in onCreate; it finds each view in the inflated layout, assigns it to the activity's
 * package-visible field, and routes confirm-button clicks to onViewClicked. unbind, called from
 * onDestroy, nulls those fields and detaches the click listener.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.view.LineBreakLayout;

public class SelectContactsActivity_ViewBinding implements Unbinder {
    private SelectContactsActivity target;

    /**
     * Held separately so unbind can remove the click listener set on it.
     */
    private View confirmView;

    @UiThread
    public SelectContactsActivity_ViewBinding(SelectContactsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field if the id is missing from
        // the layout or the view has another type.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
        confirmView = Utils.findRequiredView(source, R.id.selected_confirm, "field 'selectedConfirm' and method 'onViewClicked'");
        target.selectedConfirm = Utils.castView(confirmView, R.id.selected_confirm, "field 'selectedConfirm'", TextView.class);
        // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.lineBreakLayout = Utils.findRequiredViewAsType(source, R.id.lineBreakLayout, "field 'lineBreakLayout'", LineBreakLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectContactsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.selectedNum = null;
        target.selectedConfirm = null;
        target.headerView = null;
        target.vp = null;
        target.lineBreakLayout = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
