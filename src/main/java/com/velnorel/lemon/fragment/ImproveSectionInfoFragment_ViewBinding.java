/*
 * Binds the back FrameLayout and the department ListView of an ImproveSectionInfoFragment and
 * routes taps on back and next-step to its handlers. The back view serves as both field and click
 * source. next_step has only a listener. unbind clears the fields and detaches both listeners, and
 * a second call throws.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class ImproveSectionInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeated unbind throws instead of clearing again.
   */
  private ImproveSectionInfoFragment target;

  private View flBackView;
  private View nextStepView;

  @UiThread
  public ImproveSectionInfoFragment_ViewBinding(final ImproveSectionInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup feeds both the flBack field and its listener; castView rejects the view if it is
    // not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onFlBackClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlBackClicked();
      }
    });
    // The list must be bound before init runs, since init and the department callback use
    // lvSection.
    target.lvSection = Utils.findRequiredViewAsType(source, R.id.lv_section, "field 'lvSection'", ListView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveSectionInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.lvSection = null;

    // Removing listeners stops taps from reaching the fragment's handlers after unbinding.
    flBackView.setOnClickListener(null);
    flBackView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
