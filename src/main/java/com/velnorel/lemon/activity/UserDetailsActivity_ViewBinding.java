/*
 * Binds UserDetailsActivity's view fields to the views with matching ids in the source layout and
 * attaches debounced click listeners to its three click handlers. The constructor throws if a
 * required id is missing or has the wrong view type. unbind nulls every field and removes the
 * listeners. It may run only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.view.RoundImageView;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private UserDetailsActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view2131821260;

  private View view2131821261;

  private View view2131820797;

  @UiThread
  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    // Found first as a plain View and cast afterwards, because the same view gets both the field
    // assignment and a click listener.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view2131821260 = view;
    // The debounced listener drops repeated taps that arrive before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llMoblie = Utils.findRequiredViewAsType(source, R.id.ll_moblie, "field 'llMoblie'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onTvSendClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view2131821261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSendClicked();
      }
    });
    // This view gets its field and a click listener the same way as the mobile number view.
    view = Utils.findRequiredView(source, R.id.call_phone, "field 'callPhone' and method 'onCallPhoneClicked'");
    target.callPhone = Utils.castView(view, R.id.call_phone, "field 'callPhone'", TextView.class);
    view2131820797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallPhoneClicked();
      }
    });
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so a failure partway still leaves the binder marked as
    // unbound.
    this.target = null;

    target.headerView = null;
    target.ivHeader = null;
    target.tvName = null;
    target.ivGender = null;
    target.tvGender = null;
    target.llSex = null;
    target.tvOrg = null;
    target.tvDept = null;
    target.tvMobile = null;
    target.llMoblie = null;
    target.tvSign = null;
    target.tvSend = null;
    target.callPhone = null;
    target.flLoading = null;

    // Removing the listeners stops the views from calling back into the activity's handlers after
    // unbind.
    view2131821260.setOnClickListener(null);
    view2131821260 = null;
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
    view2131820797.setOnClickListener(null);
    view2131820797 = null;
  }
}
