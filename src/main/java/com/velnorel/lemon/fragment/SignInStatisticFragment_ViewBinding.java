/*
 * Binds SignInStatisticFragment's annotated fields to its layout views and wires two taps: the
 * bulk-view text to onAllSignInClicked and the date selector to onSelectDateClicked. The
 * constructor assigns each required view to its field by id and type, and unbind() clears all
 * eight fields and both listeners, throwing if called a second time.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.RoundImageView;

public class SignInStatisticFragment_ViewBinding implements Unbinder {
  private SignInStatisticFragment target;

  /**
   * Kept only so unbind can remove the bulk-view listener.
   */
  private View view2131821723;

  /**
   * Kept only so unbind can remove the date selector's listener.
   */
  private View view2131821724;

  @UiThread
  public SignInStatisticFragment_ViewBinding(final SignInStatisticFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails the binding with an exception naming the field.
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.signTimes = Utils.findRequiredViewAsType(source, R.id.sign_times, "field 'signTimes'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.rcySignInfo = Utils.findRequiredViewAsType(source, R.id.rcy_sign_info, "field 'rcySignInfo'", RecyclerView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.all_sign_in, "field 'allSignIn' and method 'onAllSignInClicked'");
    target.allSignIn = Utils.castView(view, R.id.all_sign_in, "field 'allSignIn'", TextView.class);
    view2131821723 = view;
    // Repeat taps in quick succession are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSignInClicked();
      }
    });
    target.todayDate = Utils.findRequiredViewAsType(source, R.id.today_date, "field 'todayDate'", TextView.class);
    // The date selector has no field on the fragment, but it must exist in the layout or binding
    // fails.
    view = Utils.findRequiredView(source, R.id.select_date, "method 'onSelectDateClicked'");
    view2131821724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInStatisticFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userProfile = null;
    target.userName = null;
    target.signTimes = null;
    target.orgName = null;
    target.rcySignInfo = null;
    target.topView = null;
    target.allSignIn = null;
    target.todayDate = null;

    // The listeners capture the fragment, so detaching them drops the views' hold on it.
    view2131821723.setOnClickListener(null);
    view2131821723 = null;
    view2131821724.setOnClickListener(null);
    view2131821724 = null;
  }
}
