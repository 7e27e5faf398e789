/*
 * Binds StaffSignInListFragment's five view fields to views found in the layout root. It also
 * wires the search layout and right_lay to onViewClicked and onViewNextClicked through debouncing
 * click listeners. Both clicked views are kept so unbind can remove their listeners. unbind clears
 * the fragment's view fields, and a second call throws because target is already null.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

import jiguang.chat.view.LineBreakLayout;

public class StaffSignInListFragment_ViewBinding implements Unbinder {
    private StaffSignInListFragment target;

    private View searchLayoutView;
    private View rightLayView;


    @UiThread
    public StaffSignInListFragment_ViewBinding(final StaffSignInListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.lineBreakLayout = Utils.findRequiredViewAsType(source, R.id.lineBreakLayout, "field 'lineBreakLayout'", LineBreakLayout.class);
        target.rcyDeptList = Utils.findRequiredViewAsType(source, R.id.rcy_dept_list, "field 'rcyDeptList'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", FrameLayout.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_search_layout, "method 'onViewClicked'");
        searchLayoutView = view;
        // DebouncingOnClickListener drops a tap that follows another before the main thread resets
        // it, so a quick double tap starts the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_lay, "method 'onViewNextClicked'");
        rightLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffSignInListFragment target = this.target;
        // target is nulled first, so a second unbind fails right away instead of clearing views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineBreakLayout = null;
        target.rcyDeptList = null;
        target.tvName = null;
        target.itemRoot = null;
        target.num = null;

        // Removing the listeners stops these views from keeping the fragment reachable after
        // unbind.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        rightLayView.setOnClickListener(null);
        rightLayView = null;
    }
}
