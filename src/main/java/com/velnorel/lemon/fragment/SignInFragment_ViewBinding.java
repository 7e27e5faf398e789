/*
 * Connects SignInFragment's annotated fields to the views in its layout and wires its two click
 * handlers. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it on the target; for the select-location text and the sign-in frame it also keeps the
 * view and installs a listener that forwards taps to onSelectLocationClicked or onViewClicked.
 * unbind() reverses this by nulling every field and detaching both listeners, and can succeed only
 * once.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.velnorel.lemon.R;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to reject a second call.
   */
  private SignInFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131821714;

  private View view2131821716;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes binding fail with an exception naming the
    // field, instead of leaving the field null.
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'textureMapView'", TextureMapView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvCurrentSite = Utils.findRequiredViewAsType(source, R.id.tv_current_site, "field 'tvCurrentSite'", TextView.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvInstitution = Utils.findRequiredViewAsType(source, R.id.tv_institution, "field 'tvInstitution'", TextView.class);
    target.ivSignBg = Utils.findRequiredViewAsType(source, R.id.iv_sign_bg, "field 'ivSignBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_location, "field 'tvSelectLocation' and method 'onSelectLocationClicked'");
    target.tvSelectLocation = Utils.castView(view, R.id.tv_select_location, "field 'tvSelectLocation'", TextView.class);
    view2131821714 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectLocationClicked();
      }
    });
    target.tvStateSign = Utils.findRequiredViewAsType(source, R.id.tv_state_sign, "field 'tvStateSign'", TextView.class);
    target.tvSignedTime = Utils.findRequiredViewAsType(source, R.id.tv_signed_time, "field 'tvSignedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_sign_in, "field 'flSignIn' and method 'onViewClicked'");
    target.flSignIn = Utils.castView(view, R.id.fl_sign_in, "field 'flSignIn'", FrameLayout.class);
    view2131821716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iconLoacation = Utils.findRequiredViewAsType(source, R.id.icon_loacation, "field 'iconLoacation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureMapView = null;
    target.tvCurrentTime = null;
    target.tvCurrentSite = null;
    target.tvCurrentDate = null;
    target.tvInstitution = null;
    target.ivSignBg = null;
    target.tvSelectLocation = null;
    target.tvStateSign = null;
    target.tvSignedTime = null;
    target.flSignIn = null;
    target.iconLoacation = null;

    // Each listener captures the target, so detaching them drops the views' hold on the fragment.
    view2131821714.setOnClickListener(null);
    view2131821714 = null;
    view2131821716.setOnClickListener(null);
    view2131821716 = null;
  }
}
