/*
 * Butter Knife binding for SendNoticeClassActivity: the constructor finds the header and list
 * views in the source view and assigns them to the activity, and it fails if either view is
 * missing or has the wrong type. unbind clears those fields again.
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

public class SendNoticeClassActivity_ViewBinding implements Unbinder {
  private SendNoticeClassActivity target;

  @UiThread
  public SendNoticeClassActivity_ViewBinding(SendNoticeClassActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyClassList = Utils.findRequiredViewAsType(source, R.id.rcy_class_list, "field 'rcyClassList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendNoticeClassActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyClassList = null;
  }
}
