/*
 * Binds StateFeedBackActivity… correction: binds StaffSignInListActivity's header and container
 * from the source view, and each lookup throws if its view is missing or has the wrong type.
 * unbind nulls both fields and the target; a second call throws IllegalStateException.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class StaffSignInListActivity_ViewBinding implements Unbinder {
  private StaffSignInListActivity target;

  @UiThread
  public StaffSignInListActivity_ViewBinding(StaffSignInListActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffSignInListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.container = null;
  }
}
