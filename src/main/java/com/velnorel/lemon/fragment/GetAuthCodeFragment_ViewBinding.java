/*
 * Butter Knife binding for GetAuthCodeFragment. The constructor finds each bound view in the
 * inflated layout and assigns it to the fragment's package-private field. It also attaches
 * debounced click listeners that send the close, get-code and notice views to onViewClicked.
 * unbind undoes this by nulling the fields and detaching the listeners. It may run only once,
 * because a second call finds target null and throws IllegalStateException. The three view fields
 * keep the clickable views so their listeners can still be removed after the fragment's references
 * are cleared.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class GetAuthCodeFragment_ViewBinding implements Unbinder {
  private GetAuthCodeFragment target;

  private View view2131821604;

  private View view2131821184;

  private View view2131820768;

  @UiThread
  public GetAuthCodeFragment_ViewBinding(final GetAuthCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'flClose' and method 'onViewClicked'");
    target.flClose = Utils.castView(view, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    view2131821604 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // previous one, which guards against double taps starting two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    view2131821184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view2131820768 = view;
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
    GetAuthCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.flClose = null;
    target.etInputNum = null;
    target.tvGetAuthCode = null;
    target.title = null;
    target.tvNotice = null;

    view2131821604.setOnClickListener(null);
    view2131821604 = null;
    view2131821184.setOnClickListener(null);
    view2131821184 = null;
    view2131820768.setOnClickListener(null);
    view2131820768 = null;
  }
}
