/*
 * Binds rcyAll of an AllSubjectFragment from its inflated view, and ButterKnife's
 * findRequiredViewAsType throws if R.id.rcy_all is missing or not a RecyclerView. unbind clears
 * both that field and the target, so calling unbind a second time throws IllegalStateException.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class AllSubjectFragment_ViewBinding implements Unbinder {
  private AllSubjectFragment target;

  @UiThread
  public AllSubjectFragment_ViewBinding(AllSubjectFragment target, View source) {
    this.target = target;

    target.rcyAll = Utils.findRequiredViewAsType(source, R.id.rcy_all, "field 'rcyAll'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyAll = null;
  }
}
