/*
 * Binds the activity's two FrameLayout fields to views looked up by id in a source view, and sets
 * them back to null on unbind.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class MultiMediaActivity_ViewBinding implements Unbinder {
  private MultiMediaActivity target;

  @UiThread
  public MultiMediaActivity_ViewBinding(MultiMediaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout; the
    // quoted field name goes into that error message.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'touchView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMediaActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.touchView = null;
  }
}
