/*
 * Binds an ImproveIdentityInformation screen: three image fields, two role rows stored as
 * LinearLayout fields, and click handlers for the patriarch, servant and teacher rows and for the
 * next-step control. The constructor must run first; unbind clears every target field, detaches
 * all four listeners and can run only once. The patriarch and servant rows are each looked up once
 * and that single view serves both as the field and as the click source. The teacher row and
 * next-step control are only clickable and have no target fields.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class ImproveIdentityInformation_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a repeated unbind is detected and rejected.
   */
  private ImproveIdentityInformation target;

  private View llPatriarchView;
  private View llServantView;
  private View llTeacherView;
  private View nextStepView;

  @UiThread
  public ImproveIdentityInformation_ViewBinding(final ImproveIdentityInformation target,
      View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    View view;
    // The description mentions both the field and the method because a missing view breaks both
    // bindings; castView then checks that the found view really is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_patriarch, "field 'llPatriarch' and method 'onLlPatriarchClicked'");
    target.llPatriarch = Utils.castView(view, R.id.ll_patriarch, "field 'llPatriarch'", LinearLayout.class);
    llPatriarchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlPatriarchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_servant, "field 'llServant' and method 'onLlServantClicked'");
    target.llServant = Utils.castView(view, R.id.ll_servant, "field 'llServant'", LinearLayout.class);
    llServantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlServantClicked();
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    // Only a listener is attached here; the target keeps no field for the teacher row, so it can't
    // be hidden or styled through one.
    view = Utils.findRequiredView(source, R.id.ll_teacher, "method 'onLlTeacherClicked'");
    llTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlTeacherClicked();
      }
    });
    // The next-step control is routed to onViewClicked rather than a next-step handler name, so
    // changes to that flow belong in onViewClicked.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveIdentityInformation target = this.target;
    // Throws on a second call, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.llPatriarch = null;
    target.llServant = null;
    target.iv2 = null;
    target.iv3 = null;

    // All four clickable views lose their listeners, including the teacher row and next-step
    // control, which have no target field to clear.
    llPatriarchView.setOnClickListener(null);
    llPatriarchView = null;
    llServantView.setOnClickListener(null);
    llServantView = null;
    llTeacherView.setOnClickListener(null);
    llTeacherView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
