/*
 * Connects the read notice fragment's list field to its layout: the constructor finds the view
 * with id rcy_user under the given root and assigns it, throwing if it is absent or not a
 * RecyclerView. unbind nulls that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class ReadNoticeStateFragment_ViewBinding implements Unbinder {
  private ReadNoticeStateFragment target;

  @UiThread
  public ReadNoticeStateFragment_ViewBinding(ReadNoticeStateFragment target, View source) {
    this.target = target;

    target.rcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'rcyUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadNoticeStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyUser = null;
  }
}
