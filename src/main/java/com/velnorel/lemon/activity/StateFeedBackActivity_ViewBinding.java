/*
 * Binds StateFeedBackActivity's tab layout, view pager and header from the source view; each
 * lookup throws if its view is absent or has the wrong type. unbind clears the three fields and
 * the target reference, and throws IllegalStateException if it is called again.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class StateFeedBackActivity_ViewBinding implements Unbinder {
  private StateFeedBackActivity target;

  @UiThread
  public StateFeedBackActivity_ViewBinding(StateFeedBackActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpStateFeedback = Utils.findRequiredViewAsType(source, R.id.vp_state_feedback, "field 'vpStateFeedback'", ViewPager.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.tabLayout = null;
    target.vpStateFeedback = null;
    target.headerView = null;
  }
}
