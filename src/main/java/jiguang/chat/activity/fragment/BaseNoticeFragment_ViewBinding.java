/*
 * Connects the notice RecyclerView and SwipeRefreshLayout in a given source view to the matching
 * fields of a BaseNoticeFragment. unbind sets those fields and its own target reference to null.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class BaseNoticeFragment_ViewBinding implements Unbinder {
  private BaseNoticeFragment target;

  @UiThread
  public BaseNoticeFragment_ViewBinding(BaseNoticeFragment target, View source) {
    this.target = target;

    // Fails if either id is missing from the source or the view has a different type, so the
    // layout must contain both.
    target.rcyNoticeList = Utils.findRequiredViewAsType(source, R.id.rcy_notice_list, "field 'rcyNoticeList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNoticeFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyNoticeList = null;
    target.swipeLayout = null;
  }
}
