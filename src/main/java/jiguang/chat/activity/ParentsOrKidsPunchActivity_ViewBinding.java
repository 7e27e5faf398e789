/*
 * Binds the punch screen's views into the activity's fields and sends clicks on the punch-now view
 * to the activity's onViewClicked. The constructor looks up each required view by id, and a
 * missing view or one of the wrong type fails there. Both target and the punch-now view are kept
 * so that unbind can null the fields and detach the listener. unbind may run only once per
 * binding.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

/**
 * Binds ParentsOrKidsPunchActivity's views and the punch button's click handler.
 */
public class ParentsOrKidsPunchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ParentsOrKidsPunchActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was set on.
   */
  private View punchNowView;

  @UiThread
  public ParentsOrKidsPunchActivity_ViewBinding(final ParentsOrKidsPunchActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.punchState = Utils.findRequiredViewAsType(source, R.id.tv_punch_state, "field 'punchState'", TextView.class);
    // One lookup serves both as the punchNow field and as the click source, so the description
    // names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_punch_now, "field 'punchNow' and method 'onViewClicked'");
    target.punchNow = Utils.castView(view, R.id.tv_punch_now, "field 'punchNow'", TextView.class);
    punchNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rcyClockCalendar = Utils.findRequiredViewAsType(source, R.id.rcy_clock_calendar, "field 'rcyClockCalendar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentsOrKidsPunchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.punchState = null;
    target.punchNow = null;
    target.rcyClockCalendar = null;

    // Clears the listener because the anonymous class holds the activity through target.
    punchNowView.setOnClickListener(null);
    punchNowView = null;
  }
}
