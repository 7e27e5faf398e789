/*
 * Binds CommitNewRoleActivity's title, tip, error and container views and its complete and back
 * click handlers, and releases them in unbind. The complete view is both stored in a field and
 * wired to onCompleteClicked, while the back view only gets a click handler. Both clickable views
 * are held privately so unbind can detach their listeners.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class CommitNewRoleActivity_ViewBinding implements Unbinder {
  private CommitNewRoleActivity target;

  private View completeView;

  private View backView;

  @UiThread
  public CommitNewRoleActivity_ViewBinding(CommitNewRoleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the method; it is used in the error raised
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.complete, "field 'next_step' and method 'onCompleteClicked'");
    target.next_step = Utils.castView(view, R.id.complete, "field 'next_step'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClicked();
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // Bound only for its click handler; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onFlBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitNewRoleActivity target = this.target;
    // A repeated unbind throws, since the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.next_step = null;
    target.tips = null;
    target.errorTip = null;
    target.container = null;

    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
