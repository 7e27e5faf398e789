/*
 * Binds the views of an ImproveIdentityInformationTwo screen to its fields and routes taps on the
 * back and next-step controls to its handlers. The constructor does all lookups and listener
 * wiring against the given root view. unbind undoes both steps. The two clickable views are kept
 * in this binder's own fields because the target has no fields for them, which lets unbind detach
 * their listeners later.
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

public class ImproveIdentityInformationTwo_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a later unbind call sees null and throws instead of clearing
   * twice.
   */
  private ImproveIdentityInformationTwo target;

  private View flBackView;
  private View nextStepView;

  @UiThread
  public ImproveIdentityInformationTwo_ViewBinding(final ImproveIdentityInformationTwo target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the requested type, and
    // the quoted text names the field in that error.
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.error_tip, "field 'errorTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onFlBackClicked'");
    flBackView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // onFlBackClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFlBackClicked();
      }
    });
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
    ImproveIdentityInformationTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that state is marked unbound even if a later step throws.
    this.target = null;

    target.tvPage = null;
    target.etAccount = null;
    target.etPsd = null;
    target.errorTip = null;

    // Listeners are removed before dropping the references so the views no longer hold the target
    // through the anonymous listeners.
    flBackView.setOnClickListener(null);
    flBackView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
