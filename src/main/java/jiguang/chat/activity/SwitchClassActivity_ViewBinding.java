/*
 * Looks up the class picker's header and list in the given layout and stores them in the
 * activity's fields, throwing if either view is absent or of another type. unbind sets both fields
 * back to null and throws on a second call, since target is cleared on the first.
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

public class SwitchClassActivity_ViewBinding implements Unbinder {
  private SwitchClassActivity target;

  @UiThread
  public SwitchClassActivity_ViewBinding(SwitchClassActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyClassList = Utils.findRequiredViewAsType(source, R.id.rcy_class_list, "field 'rcyClassList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyClassList = null;
  }
}
