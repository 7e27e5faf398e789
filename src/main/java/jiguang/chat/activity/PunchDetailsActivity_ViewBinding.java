/*
 * Connects a PunchDetailsActivity to the views under a layout root. Each required view is looked
 * up by ID and stored in the activity's fields. The details and statistics texts also get
 * debouncing click listeners that call the activity's matching handlers. Those two views are kept
 * here so unbind can remove their listeners after it clears the activity's fields. unbind may run
 * only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class PunchDetailsActivity_ViewBinding implements Unbinder {
  private PunchDetailsActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still detach the listener after those
   * fields are nulled.
   */
  private View checkDetailsView;

  private View checkStatisticView;

  @UiThread
  public PunchDetailsActivity_ViewBinding(final PunchDetailsActivity target, View source) {
    this.target = target;

    // Reused for both lookups that also need a click listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sendUserAndTime = Utils.findRequiredViewAsType(source, R.id.send_user_and_time, "field 'sendUserAndTime'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remaining_time, "field 'remainingTime'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    // One lookup serves both the checkDetails field and its click handler. A missing ID fails with
    // an error naming both uses.
    view = Utils.findRequiredView(source, R.id.check_details, "field 'checkDetails' and method 'onCheckDetailsClicked'");
    target.checkDetails = Utils.castView(view, R.id.check_details, "field 'checkDetails'", TextView.class);
    checkDetailsView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a
    // double tap opens one details screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckDetailsClicked();
      }
    });
    target.punchUserNum = Utils.findRequiredViewAsType(source, R.id.punch_user_num, "field 'punchUserNum'", TextView.class);
    target.resultsNum = Utils.findRequiredViewAsType(source, R.id.results_num, "field 'resultsNum'", TextView.class);
    // Same pattern for the statistics text: it is stored as a field and bound to
    // onCheckStatisticClicked.
    view = Utils.findRequiredView(source, R.id.check_statistic, "field 'checkStatistic' and method 'onCheckStatisticClicked'");
    target.checkStatistic = Utils.castView(view, R.id.check_statistic, "field 'checkStatistic'", TextView.class);
    checkStatisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckStatisticClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchDetailsActivity target = this.target;
    // A second call to unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later call reaches the guard above.
    this.target = null;

    target.headerView = null;
    target.tvTitle = null;
    target.sendUserAndTime = null;
    target.remainingTime = null;
    target.tvFrequency = null;
    target.checkDetails = null;
    target.punchUserNum = null;
    target.resultsNum = null;
    target.checkStatistic = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;

    // Removing the listeners stops these views from calling handlers on an activity whose fields
    // are now null.
    checkDetailsView.setOnClickListener(null);
    checkDetailsView = null;
    checkStatisticView.setOnClickListener(null);
    checkStatisticView = null;
  }
}
