/*
 * Binds the views of a fragment's layout to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up each view by id in the source view and stores three of them in
 * the target's fields. It keeps the three clickable views in its own fields so that unbind can
 * detach their listeners. unbind may run only once.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class TeacherImproveInfoFragment_ViewBinding implements Unbinder {
  private TeacherImproveInfoFragment target;

  private View flBackView;
  /**
   * The yes and no views are held only here, because the target has no fields for them, and unbind
   * needs them to clear their listeners.
   */
  private View tvYesView;
  private View tvNoView;

  @UiThread
  public TeacherImproveInfoFragment_ViewBinding(final TeacherImproveInfoFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // The debouncing listener drops a click that follows too quickly after an accepted one, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onTvYesClicked'");
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onTvNoClicked'");
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherImproveInfoFragment target = this.target;
    // Clearing target before anything else makes a second unbind fail here rather than touch views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.tvRole = null;
    target.tvPageIndex = null;

    // Removing the listeners stops views that outlive the binding from keeping the fragment
    // reachable through the anonymous listeners, which hold the target.
    flBackView.setOnClickListener(null);
    flBackView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    tvNoView.setOnClickListener(null);
    tvNoView = null;
  }
}
