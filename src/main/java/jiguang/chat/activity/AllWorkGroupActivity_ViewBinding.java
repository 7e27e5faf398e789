/*
 * Looks up the header view and the group RecyclerView of AllWorkGroupActivity by id and assigns
 * them to its fields, failing if either is missing. unbind clears both fields and throws if it is
 * called a second time.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class AllWorkGroupActivity_ViewBinding implements Unbinder {
  private AllWorkGroupActivity target;

  @UiThread
  public AllWorkGroupActivity_ViewBinding(AllWorkGroupActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyGroup = Utils.findRequiredViewAsType(source, R.id.rcy_group, "field 'rcyGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWorkGroupActivity target = this.target;
    // Because target is nulled just below, any repeat call lands on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyGroup = null;
  }
}
