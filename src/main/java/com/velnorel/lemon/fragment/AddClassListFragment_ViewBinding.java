/*
 * Wires AddClassListFragment to its inflated layout. The constructor looks up the back frame and
 * the class list view and stores them in the fragment's fields. It routes clicks on the back frame
 * and the next-step view to onViewClicked through debouncing listeners. Both clicked views are
 * kept in fields so unbind can detach their listeners. unbind also clears the fragment's view
 * references, and a second unbind throws because target is already null.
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

public class AddClassListFragment_ViewBinding implements Unbinder {
  private AddClassListFragment target;

  private View view2131820897;

  private View view2131820926;

  @UiThread
  public AddClassListFragment_ViewBinding(final AddClassListFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is absent from the layout.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    view2131820897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcyClassList = Utils.findRequiredViewAsType(source, R.id.rcy_class_list, "field 'rcyClassList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
    view2131820926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.rcyClassList = null;

    view2131820897.setOnClickListener(null);
    view2131820897 = null;
    view2131820926.setOnClickListener(null);
    view2131820926 = null;
  }
}
