/*
 * Connects the file fragment's list field to the rcy_file_list view in the given root and clears
 * it again. The lookup throws if the view is missing or of the wrong type. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class OragnFileFragment_ViewBinding implements Unbinder {
  private OragnFileFragment target;

  @UiThread
  public OragnFileFragment_ViewBinding(OragnFileFragment target, View source) {
    this.target = target;

    target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OragnFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyFileList = null;
  }
}
