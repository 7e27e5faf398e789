/*
 * Links OverPunchStatisticFragment's list field to the RecyclerView with id rcy_user when
 * constructed, and clears the field on unbind.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class OverPunchStatisticFragment_ViewBinding implements Unbinder {
  private OverPunchStatisticFragment target;

  @UiThread
  public OverPunchStatisticFragment_ViewBinding(OverPunchStatisticFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks rcy_user, so rcyUser is set whenever
    // binding succeeds.
    target.rcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'rcyUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverPunchStatisticFragment target = this.target;
    // A second unbind throws IllegalStateException because the first has already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyUser = null;
  }
}
