/*
 * ButterKnife binding that finds the rcy_all RecyclerView in the inflated view, assigns it to
 * AllContactsFragment.rcyAll, and clears that field again on unbind.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class AllContactsFragment_ViewBinding implements Unbinder {
  private AllContactsFragment target;

  @UiThread
  public AllContactsFragment_ViewBinding(AllContactsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a RecyclerView.
    target.rcyAll = Utils.findRequiredViewAsType(source, R.id.rcy_all, "field 'rcyAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllContactsFragment target = this.target;
    // unbind works only once, because target is nulled afterwards and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyAll = null;
  }
}
