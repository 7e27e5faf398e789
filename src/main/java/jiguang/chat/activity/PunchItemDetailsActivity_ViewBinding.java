/*
 * Binds the details activity's views to its fields and wires the end-punch button's click to
 * onViewClicked; unbind reverses both. Each required view must exist in the inflated layout, or
 * the lookup throws. The click goes through a debouncing listener, so rapid repeat taps are
 * dropped.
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
import jiguang.chat.view.MyGridView;

public class PunchItemDetailsActivity_ViewBinding implements Unbinder {
  private PunchItemDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View tvFinishedPunchView;

  @UiThread
  public PunchItemDetailsActivity_ViewBinding(final PunchItemDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.sendUserAndTime = Utils.findRequiredViewAsType(source, R.id.send_user_and_time, "field 'sendUserAndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvFiles = Utils.findRequiredViewAsType(source, R.id.gv_files, "field 'gvFiles'", MyGridView.class);
    target.rcyVoice = Utils.findRequiredViewAsType(source, R.id.rcy_voice, "field 'rcyVoice'", RecyclerView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.remindTime = Utils.findRequiredViewAsType(source, R.id.remind_time, "field 'remindTime'", TextView.class);
    // The end-punch view is looked up once, then stored both as the typed field and as
    // tvFinishedPunchView before it gets the click handler.
    view = Utils.findRequiredView(source, R.id.tv_finished_punch, "field 'tvFinishedPunch' and method 'onViewClicked'");
    target.tvFinishedPunch = Utils.castView(view, R.id.tv_finished_punch, "field 'tvFinishedPunch'", TextView.class);
    tvFinishedPunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // These two are bound as plain Views with no type cast, matching their View-typed fields.
    target.llClosePunch = Utils.findRequiredView(source, R.id.ll_close_punch, "field 'llClosePunch'");
    target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchItemDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvTitle = null;
    target.sendUserAndTime = null;
    target.tvContent = null;
    target.gvFiles = null;
    target.rcyVoice = null;
    target.startTime = null;
    target.tvFrequency = null;
    target.endTime = null;
    target.remindTime = null;
    target.tvFinishedPunch = null;
    target.llClosePunch = null;
    target.flLoading = null;

    // Clearing the listener drops the anonymous class's reference to the activity captured in the
    // constructor.
    tvFinishedPunchView.setOnClickListener(null);
    tvFinishedPunchView = null;
  }
}
