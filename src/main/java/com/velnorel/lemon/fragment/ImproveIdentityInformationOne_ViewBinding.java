/*
 * Butter Knife binding for ImproveIdentityInformationOne. It assigns the page label, code field,
 * error text and service tip. It also wires debounced clicks on the back and next views to their
 * no-argument handlers. Those two views are bound only for their listeners, so they are held here
 * and not on the fragment. unbind clears the fragment's fields and removes both listeners, and
 * throws IllegalStateException if called a second time.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class ImproveIdentityInformationOne_ViewBinding implements Unbinder {
  private ImproveIdentityInformationOne target;

  private View view2131820897;

  private View view2131820926;

  @UiThread
  public ImproveIdentityInformationOne_ViewBinding(final ImproveIdentityInformationOne target,
      View source) {
    this.target = target;

    View view;
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.tvUnlockKey = Utils.findRequiredViewAsType(source, R.id.tv_unlock_key, "field 'tvUnlockKey'", EditText.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
    target.tvServiceTip = Utils.findRequiredViewAsType(source, R.id.tv_service_tip, "field 'tvServiceTip'", TextView.class);
    // Required lookup: a layout without this id makes binding throw, with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onFlBackClicked'");
    view2131820897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
    view2131820926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImproveIdentityInformationOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.tvPage = null;
    target.tvUnlockKey = null;
    target.errorTip = null;
    target.tvServiceTip = null;

    view2131820897.setOnClickListener(null);
    view2131820897 = null;
    view2131820926.setOnClickListener(null);
    view2131820926 = null;
  }
}
