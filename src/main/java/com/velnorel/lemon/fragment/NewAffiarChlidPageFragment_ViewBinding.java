/*
 * Binds the three annotated views of NewAffiarChlidPageFragment by id from the given root view,
 * and findRequiredView fails if any of them is missing; unbind sets all three back to null.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.XRecyclerView;

public class NewAffiarChlidPageFragment_ViewBinding implements Unbinder {
  private NewAffiarChlidPageFragment target;

  @UiThread
  public NewAffiarChlidPageFragment_ViewBinding(NewAffiarChlidPageFragment target, View source) {
    this.target = target;

    target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", XRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAffiarChlidPageFragment target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyList = null;
    target.swipeLayout = null;
    target.flLoading = null;
  }
}
