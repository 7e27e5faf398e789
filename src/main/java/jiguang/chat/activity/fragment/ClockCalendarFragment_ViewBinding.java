/*
 * Finds the rcy_clock_calendar RecyclerView in the inflated view and assigns it to
 * ClockCalendarFragment's field, failing if the view is missing or has the wrong type. unbind
 * clears the field and the stored target, and a second call throws IllegalStateException.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class ClockCalendarFragment_ViewBinding implements Unbinder {
  private ClockCalendarFragment target;

  @UiThread
  public ClockCalendarFragment_ViewBinding(ClockCalendarFragment target, View source) {
    this.target = target;

    target.rcyClockCalendar = Utils.findRequiredViewAsType(source, R.id.rcy_clock_calendar, "field 'rcyClockCalendar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyClockCalendar = null;
  }
}
