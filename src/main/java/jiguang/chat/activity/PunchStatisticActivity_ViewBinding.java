/*
 * Binds the statistics activity's header, text views, tab layout and pager to its fields. Clicks
 * on the punched, unpunched and today-results counts are routed to their handler methods through
 * debouncing listeners. unbind clears every field and detaches the three listeners, and may run
 * only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class PunchStatisticActivity_ViewBinding implements Unbinder {
  private PunchStatisticActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View punchTodayView;

  private View nonPunchTodayView;

  private View todayResultsView;

  @UiThread
  public PunchStatisticActivity_ViewBinding(final PunchStatisticActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.remaining_time, "field 'remainingTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    // Each clickable view is found once, cast into its TextView field, remembered for unbind, and
    // given a listener that forwards to the matching target method.
    view = Utils.findRequiredView(source, R.id.punch_today, "field 'punchToday' and method 'onPunchTodayClicked'");
    target.punchToday = Utils.castView(view, R.id.punch_today, "field 'punchToday'", TextView.class);
    punchTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPunchTodayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.non_punch_today, "field 'nonPunchToday' and method 'onNonPunchTodayClicked'");
    target.nonPunchToday = Utils.castView(view, R.id.non_punch_today, "field 'nonPunchToday'", TextView.class);
    nonPunchTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNonPunchTodayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.today_results, "field 'todayResults' and method 'onTodayResultsClicked'");
    target.todayResults = Utils.castView(view, R.id.today_results, "field 'todayResults'", TextView.class);
    todayResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTodayResultsClicked();
      }
    });
    // The tab layout and pager have no click binding and are only assigned.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchStatisticActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvTitle = null;
    target.remainingTime = null;
    target.endTime = null;
    target.punchToday = null;
    target.nonPunchToday = null;
    target.todayResults = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Listeners are removed last through the saved views, because the target fields have already
    // been cleared.
    punchTodayView.setOnClickListener(null);
    punchTodayView = null;
    nonPunchTodayView.setOnClickListener(null);
    nonPunchTodayView = null;
    todayResultsView.setOnClickListener(null);
    todayResultsView = null;
  }
}
