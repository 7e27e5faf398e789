/*
 * Binds a fragment's two RecyclerViews and its no-data text to its fields when constructed, and
 * sets them back to null on unbind, which may run only once; there are no click listeners to
 * detach.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class UserGroupListFragment_ViewBinding implements Unbinder {
  private UserGroupListFragment target;

  @UiThread
  public UserGroupListFragment_ViewBinding(UserGroupListFragment target, View source) {
    this.target = target;

    target.rcyGroupForClass = Utils.findRequiredViewAsType(source, R.id.rcy_group_for_class, "field 'rcyGroupForClass'", RecyclerView.class);
    target.rcyGroupForWork = Utils.findRequiredViewAsType(source, R.id.rcy_group_for_work, "field 'rcyGroupForWork'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGroupListFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyGroupForClass = null;
    target.rcyGroupForWork = null;
    target.noData = null;
  }
}
