/*
 * Connects OragnDetailActivity's annotated fields to views by id and routes taps on the
 * send-notice button to onViewClicked. The constructor fills every field from the given source
 * view. unbind clears those fields and detaches the listener, and after that the binding cannot be
 * used again.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.view.CircleImageView;

public class OragnDetailActivity_ViewBinding implements Unbinder {
    private OragnDetailActivity target;

    private View sendNoticeView;

    @UiThread
    public OragnDetailActivity_ViewBinding(final OragnDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field if the id is absent from
        // the layout or the view has another type.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", CircleImageView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_send_notice, "field 'btnSendNotice' and method 'onViewClicked'");
        target.btnSendNotice = Utils.castView(view, R.id.btn_send_notice, "field 'btnSendNotice'", ImageView.class);
        // Kept so that unbind can still remove the listener after the activity's field has been
        // cleared.
        sendNoticeView = view;
        // The debouncing listener drops rapid repeated taps, so a double tap calls onViewClicked
        // only once.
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
        OragnDetailActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.classHeader = null;
        target.gradeName = null;
        target.membersNum = null;
        target.tabLayout = null;
        target.vp = null;
        target.btnSendNotice = null;

        // The anonymous listener holds the activity, so removing it lets the activity be released.
        sendNoticeView.setOnClickListener(null);
        sendNoticeView = null;
    }
}
