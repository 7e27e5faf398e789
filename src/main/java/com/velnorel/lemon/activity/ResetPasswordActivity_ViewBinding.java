/*
 * Connects a ResetPasswordActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. It attaches debounced click
 * listeners to four of those views, which forward to the activity's handler methods. Those four
 * views are also held in this binder's own fields so that unbind can detach their listeners.
 * unbind clears the activity's fields and the listeners, and can succeed only once per binding.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ResetPasswordActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view; the same object is also
   * stored in the activity's field.
   */
  private View getAuthCodeView;

  private View hideOrShowPsdView;

  private View hideOrShowPsdAgainView;

  private View commitBtnView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", EditText.class);
    target.loginAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'loginAccountLayout'", LinearLayout.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // Looked up untyped first so the same View can be cast for the field and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onTvGetAuthCodeClicked'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    getAuthCodeView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so rapid taps
    // do not each reach onTvGetAuthCodeClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGetAuthCodeClicked();
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.etInputPsd = Utils.findRequiredViewAsType(source, R.id.et_input_psd, "field 'etInputPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hide_or_show_psd, "field 'hideOrShowPsd' and method 'onHideOrShowPsdClicked'");
    target.hideOrShowPsd = Utils.castView(view, R.id.hide_or_show_psd, "field 'hideOrShowPsd'", ImageView.class);
    hideOrShowPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideOrShowPsdClicked();
      }
    });
    target.etComfirmPsd = Utils.findRequiredViewAsType(source, R.id.et_comfirm_psd, "field 'etComfirmPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.hide_or_show_psd_again, "field 'hideOrShowPsdAgain' and method 'onHideOrShowPsdAgainClicked'");
    target.hideOrShowPsdAgain = Utils.castView(view, R.id.hide_or_show_psd_again, "field 'hideOrShowPsdAgain'", ImageView.class);
    hideOrShowPsdAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideOrShowPsdAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onCommitBtnClicked'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitBtnClicked();
      }
    });
    target.activityResetPassword = Utils.findRequiredViewAsType(source, R.id.activity_reset_password, "field 'activityResetPassword'", LinearLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Fails loudly on a second call, because target is cleared on the next line and the view
    // fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after teardown.
    target.loginPhoneNumber = null;
    target.loginAccountLayout = null;
    target.loginPassword = null;
    target.tvGetAuthCode = null;
    target.llInput = null;
    target.etInputPsd = null;
    target.hideOrShowPsd = null;
    target.etComfirmPsd = null;
    target.hideOrShowPsdAgain = null;
    target.commitBtn = null;
    target.activityResetPassword = null;
    target.headerView = null;

    // Clearing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity.
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    hideOrShowPsdView.setOnClickListener(null);
    hideOrShowPsdView = null;
    hideOrShowPsdAgainView.setOnClickListener(null);
    hideOrShowPsdAgainView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
