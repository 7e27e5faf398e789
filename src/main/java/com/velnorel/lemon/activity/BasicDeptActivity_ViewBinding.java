/*
 * ButterKnife view binding for BasicDeptActivity. The constructor finds each required view in the
 * given root and assigns it to the activity's field, and attaches debounced click listeners to the
 * student and guardian buttons that call onViewClicked. unbind clears those fields and listeners
 * and may run only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class BasicDeptActivity_ViewBinding implements Unbinder {
    private BasicDeptActivity target;

    @UiThread
    public BasicDeptActivity_ViewBinding(BasicDeptActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if the id is missing or the view has another type, naming
        // the quoted field in the message.
        target.stuNum = Utils.findRequiredViewAsType(source, R.id.stu_num, "field 'stuNum'", TextView.class);
        target.guaNum = Utils.findRequiredViewAsType(source, R.id.gua_num, "field 'guaNum'", TextView.class);
        target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_stu_btn, "field 'llStuBtn' and method 'onViewClicked'");
        target.llStuBtn = Utils.castView(view, R.id.ll_stu_btn, "field 'llStuBtn'", LinearLayout.class);
        // The view is kept so unbind can detach its listener.
        stuBtnView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gua_btn, "field 'llGuaBtn' and method 'onViewClicked'");
        target.llGuaBtn = Utils.castView(view, R.id.ll_gua_btn, "field 'llGuaBtn'", LinearLayout.class);
        guaBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BasicDeptActivity target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stuNum = null;
        target.guaNum = null;
        target.rcyList = null;
        target.llStuBtn = null;
        target.llGuaBtn = null;
        target.headerView = null;

        // Removing the listeners drops their references to the activity.
        stuBtnView.setOnClickListener(null);
        this.stuBtnView = null;
        guaBtnView.setOnClickListener(null);
        this.guaBtnView = null;
    }

    private View stuBtnView;
    private View guaBtnView;
}
