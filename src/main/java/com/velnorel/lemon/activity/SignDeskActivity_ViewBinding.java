/*
 * ButterKnife view binding for SignDeskActivity. The constructor finds six required views in the
 * source tree and assigns them to the activity's fields, then wires the two tab containers to the
 * activity's click handlers. unbind reverses all of this. The binding keeps its own references to
 * the two clickable views only so that unbind can detach their listeners.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class SignDeskActivity_ViewBinding implements Unbinder {
  private SignDeskActivity target;

  private View statisticalMagnitudeView;

  private View signInView;

  @UiThread
  public SignDeskActivity_ViewBinding(final SignDeskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted description
    // names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivSignIn = Utils.findRequiredViewAsType(source, R.id.iv_sign_in, "field 'ivSignIn'", ImageView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.ivStatistic = Utils.findRequiredViewAsType(source, R.id.iv_statistic, "field 'ivStatistic'", ImageView.class);
    target.tvStatistic = Utils.findRequiredViewAsType(source, R.id.tv_statistic, "field 'tvStatistic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_statistical_magnitude, "method 'onLlStatisticalMagnitudeClicked'");
    statisticalMagnitudeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlStatisticalMagnitudeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "method 'onLlSignInClicked'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlSignInClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDeskActivity target = this.target;
    // target is cleared as the first step, so a second call to unbind fails here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.container = null;
    target.ivSignIn = null;
    target.tvSignIn = null;
    target.ivStatistic = null;
    target.tvStatistic = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep it alive.
    statisticalMagnitudeView.setOnClickListener(null);
    statisticalMagnitudeView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
