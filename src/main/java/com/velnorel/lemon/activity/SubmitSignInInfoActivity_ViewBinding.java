/*
 * Connects SubmitSignInInfoActivity to its layout. The constructor finds each required view by id,
 * stores it in the matching field of the activity, and sends taps on tv_submit to onViewClicked
 * through a debouncing listener. unbind reverses this by clearing the fields and the listener. The
 * activity binds in onCreate after setContentView and unbinds in onDestroy.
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
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.view.MyGridView;

public class SubmitSignInInfoActivity_ViewBinding implements Unbinder {
    private SubmitSignInInfoActivity target;

    private View submitView;

    @UiThread
    public SubmitSignInInfoActivity_ViewBinding(final SubmitSignInInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted field name goes into that error.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.signInTime = Utils.findRequiredViewAsType(source, R.id.sign_in_time, "field 'signInTime'", TextView.class);
        target.signInAdress = Utils.findRequiredViewAsType(source, R.id.sign_in_adress, "field 'signInAdress'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
        target.tvOrgnaization = Utils.findRequiredViewAsType(source, R.id.tv_orgnaization, "field 'tvOrgnaization'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        // Kept so that unbind can remove the click listener.
        submitView = view;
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
        SubmitSignInInfoActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.signInTime = null;
        target.signInAdress = null;
        target.etRemark = null;
        target.gridview = null;
        target.tvOrgnaization = null;

        // Clearing the listener drops the view's reference back to the activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
