/*
 * Wires LoginByPhoneFragment's fields and click handlers to views in its layout and undoes this in
 * unbind. Eight fields are looked up by id and type; six views get a DebouncingOnClickListener
 * that forwards to a handler method on the fragment, and three of those also fill fields. Each
 * clickable view is kept in its own view7f field so unbind can remove its listener.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
  private LoginByPhoneFragment target;

  /**
   * Holds a view given a click listener so unbind can detach it; the five fields below follow the
   * same pattern.
   */
  private View view7f110280;

  private View view7f110433;

  private View view7f110430;

  private View view7f11027a;

  private View view7f110435;

  private View view7f110431;

  @UiThread
  public LoginByPhoneFragment_ViewBinding(final LoginByPhoneFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field cast and a click listener.
    View view;
    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", EditText.class);
    target.loginAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'loginAccountLayout'", LinearLayout.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // the description names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    view7f110280 = view;
    // The debouncing listener ignores further clicks until the first has been handled on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_id, "field 'login_btn' and method 'onLoginBtnIdClicked'");
    target.login_btn = Utils.castView(view, R.id.login_btn_id, "field 'login_btn'", TextView.class);
    view7f110433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnIdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login_domain, "field 'loginDomain' and method 'onLoginDominClicked'");
    target.loginDomain = Utils.castView(view, R.id.txt_login_domain, "field 'loginDomain'", TextView.class);
    view7f110430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginDominClicked();
      }
    });
    target.flRegister = Utils.findRequiredViewAsType(source, R.id.fl_register, "field 'flRegister'", FrameLayout.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    // The register, forget-password and account-selector views only get listeners; no fragment
    // fields are set for them.
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onLoginRegisterClicked'");
    view7f11027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgetPasswordClicked'");
    view7f110435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_lay, "method 'onSelectAccountClicked'");
    view7f110431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneFragment target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneNumber = null;
    target.loginAccountLayout = null;
    target.loginPassword = null;
    target.tvGetAuthCode = null;
    target.login_btn = null;
    target.loginDomain = null;
    target.flRegister = null;
    target.agreement = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    view7f110280.setOnClickListener(null);
    view7f110280 = null;
    view7f110433.setOnClickListener(null);
    view7f110433 = null;
    view7f110430.setOnClickListener(null);
    view7f110430 = null;
    view7f11027a.setOnClickListener(null);
    view7f11027a = null;
    view7f110435.setOnClickListener(null);
    view7f110435 = null;
    view7f110431.setOnClickListener(null);
    view7f110431 = null;
  }
}
