/*
 * Binds SelectUserToJoinActivity's annotated view fields from the inflated layout when
 * ButterKnife.bind runs in onCreate, and sends confirm-button clicks to onViewClicked. unbind,
 * called from onDestroy, nulls each field and removes the listener so the destroyed activity no
 * longer holds these views.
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

public class SelectUserToJoinActivity_ViewBinding implements Unbinder {
    private SelectUserToJoinActivity target;

    /**
     * Kept so unbind can remove the listener set on it.
     */
    private View confirmView;

    @UiThread
    public SelectUserToJoinActivity_ViewBinding(SelectUserToJoinActivity target, View source) {
        this.target = target;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.lvClassList = Utils.findRequiredViewAsType(source, R.id.lv_class_list, "field 'lvClassList'", RecyclerView.class);
        target.lvUserList = Utils.findRequiredViewAsType(source, R.id.lv_user_list, "field 'lvUserList'", RecyclerView.class);
        target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
        // The confirm view is looked up once and used both as the typed field, through castView,
        // and as the click source.
        confirmView = Utils.findRequiredView(source, R.id.selected_confirm, "field 'selectedConfirm' and method 'onViewClicked'");
        target.selectedConfirm = Utils.castView(confirmView, R.id.selected_confirm, "field 'selectedConfirm'", TextView.class);
        // Debounced, so rapid repeat taps are filtered before they reach onViewClicked.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvNoUserTip = Utils.findRequiredViewAsType(source, R.id.tv_no_user_tip, "field 'tvNoUserTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectUserToJoinActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.lvClassList = null;
        target.lvUserList = null;
        target.selectedNum = null;
        target.selectedConfirm = null;
        target.tvNoUserTip = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
