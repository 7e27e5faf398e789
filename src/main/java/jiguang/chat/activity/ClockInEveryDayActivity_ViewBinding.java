/*
 * Assigns ClockInEveryDayActivity's view fields from the inflated layout and wires the statistics
 * row to onViewClicked through a debouncing listener that ignores rapid repeat clicks. The
 * constructor must run on the UI thread. unbind nulls the fields and detaches that listener, and
 * it can run only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class ClockInEveryDayActivity_ViewBinding implements Unbinder {
  private ClockInEveryDayActivity target;

  /**
   * Held so that unbind can clear the click listener even after the activity reference is gone.
   */
  private View llCheckStatisticView;

  @UiThread
  public ClockInEveryDayActivity_ViewBinding(final ClockInEveryDayActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.punchUserNum = Utils.findRequiredViewAsType(source, R.id.punch_user_num, "field 'punchUserNum'", TextView.class);
    target.resultsNum = Utils.findRequiredViewAsType(source, R.id.results_num, "field 'resultsNum'", TextView.class);
    // The lookup's description names both the field and the click method, so a missing view
    // reports both in the thrown message.
    view = Utils.findRequiredView(source, R.id.ll_check_statistic, "field 'llCheckStatistic' and method 'onViewClicked'");
    target.llCheckStatistic = Utils.castView(view, R.id.ll_check_statistic, "field 'llCheckStatistic'", LinearLayout.class);
    llCheckStatisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rcyRecord = Utils.findRequiredViewAsType(source, R.id.rcy_record, "field 'rcyRecord'", RecyclerView.class);
    // llPunchInfo and loadingView are bound as plain View, so no type cast is checked for them.
    target.llPunchInfo = Utils.findRequiredView(source, R.id.ll_punch_info, "field 'llPunchInfo'");
    target.loadingView = Utils.findRequiredView(source, R.id.fl_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockInEveryDayActivity target = this.target;
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.punchUserNum = null;
    target.resultsNum = null;
    target.llCheckStatistic = null;
    target.rcyRecord = null;
    target.llPunchInfo = null;
    target.loadingView = null;

    llCheckStatisticView.setOnClickListener(null);
    llCheckStatisticView = null;
  }
}
