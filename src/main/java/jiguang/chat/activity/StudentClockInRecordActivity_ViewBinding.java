/*
 * Looks up the clock-in record screen's header and calendar list in the given layout and stores
 * them in the activity's fields. It throws if either id is missing or has another view type.
 * unbind clears both fields, and a second call throws since target is already null.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class StudentClockInRecordActivity_ViewBinding implements Unbinder {
  private StudentClockInRecordActivity target;

  @UiThread
  public StudentClockInRecordActivity_ViewBinding(StudentClockInRecordActivity target,
      View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyClockCalendar = Utils.findRequiredViewAsType(source, R.id.rcy_calendar, "field 'rcyClockCalendar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentClockInRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyClockCalendar = null;
  }
}
