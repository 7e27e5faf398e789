/*
 * Butter Knife view binding for NewRegisterFragment. It assigns the phone, code, captcha button,
 * checkbox and notice views to the fragment's fields. It attaches debounced click listeners to
 * four views, routing each to the matching click method. unbind nulls the fields and removes the
 * listeners.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class NewRegisterFragment_ViewBinding implements Unbinder {
  private NewRegisterFragment target;

  /**
   * References kept only to remove the click listeners in unbind; close_btn and next_step have no
   * fragment field.
   */
  private View viewCloseBtn;

  private View viewTvNotice;

  private View viewNextStep;

  private View viewTvGetCaptcha;

  @UiThread
  public NewRegisterFragment_ViewBinding(final NewRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    // The captcha button calls the onViewClicked(View) overload with the clicked view, so its
    // switch can branch on the id.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onViewClicked'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    viewTvGetCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tickMark = Utils.findRequiredViewAsType(source, R.id.tick_mark, "field 'tickMark'", CheckBox.class);
    // The notice view calls the no-argument onViewClicked overload, which opens the agreement page
    // instead.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    viewTvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // close_btn shares the onViewClicked(View) overload with the captcha button and is told apart
    // there by id.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // next_step is bound only to its click method; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
    viewNextStep = view;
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
    NewRegisterFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneNumber = null;
    target.etCaptcha = null;
    target.tvGetCaptcha = null;
    target.tickMark = null;
    target.tvNotice = null;

    viewTvGetCaptcha.setOnClickListener(null);
    viewTvGetCaptcha = null;
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
