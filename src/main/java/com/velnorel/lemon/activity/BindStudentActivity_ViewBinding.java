/*
 * Connects BindStudentActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, stores it in the activity, and attaches debounced
 * listeners that call onSelectRelationShipClicked and onViewClicked. It keeps its own references
 * to the two clickable views so unbind can detach their listeners after clearing the activity's
 * fields.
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

public class BindStudentActivity_ViewBinding implements Unbinder {
    private BindStudentActivity target;

    private View viewSelectRelationShip;
    private View viewNextStep;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type fails here with the
     * quoted field or method name in the message.
     */
    @UiThread
    public BindStudentActivity_ViewBinding(final BindStudentActivity target, View source) {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        target.studentInfo = Utils.findRequiredViewAsType(source, R.id.student_info, "field 'studentInfo'", TextView.class);
        target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
        // The relationship row is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.ll_relationship_with_kid, "field 'selectRelationShip' and method 'onSelectRelationShipClicked'");
        target.selectRelationShip = view;
        viewSelectRelationShip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectRelationShipClicked();
            }
        });
        // The next-step button is only a click target and gets no field.
        view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Works once: target is cleared first, so a second call throws instead of clearing the views
     * twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        BindStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.etAccount = null;
        target.etPsd = null;
        target.studentInfo = null;
        target.tvRelationship = null;
        target.selectRelationShip = null;

        viewSelectRelationShip.setOnClickListener(null);
        viewSelectRelationShip = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
