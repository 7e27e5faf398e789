/*
 * Looks up every view of AnnouncementOfStatisticsActivity by id and assigns it to the matching
 * field, failing if any is missing, and routes clicks on the remind text to onTvRemindClicked.
 * unbind clears all of those fields and detaches the click listener, and it throws if called a
 * second time.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class AnnouncementOfStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeat unbind is detected.
   */
  private AnnouncementOfStatisticsActivity target;

  /**
   * This view is held apart from target.tvRemind so its listener can still be removed after the
   * activity's field is nulled.
   */
  private View remindView;

  @UiThread
  public AnnouncementOfStatisticsActivity_ViewBinding(final AnnouncementOfStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.remindMark = Utils.findRequiredViewAsType(source, R.id.remind_mark, "field 'remindMark'", ImageView.class);
    target.remindTip = Utils.findRequiredViewAsType(source, R.id.remind_tip, "field 'remindTip'", TextView.class);
    target.btnReaded = Utils.findRequiredViewAsType(source, R.id.btn_readed, "field 'btnReaded'", RadioButton.class);
    target.btnUnread = Utils.findRequiredViewAsType(source, R.id.btn_unread, "field 'btnUnread'", RadioButton.class);
    target.readMark = Utils.findRequiredViewAsType(source, R.id.read_mark, "field 'readMark'", ImageView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    // A single lookup serves both the field and the click handler, and castView then checks that
    // the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onTvRemindClicked'");
    target.tvRemind = Utils.castView(view, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    remindView = view;
    // Debouncing means a rapid double tap sends only one reminder request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTvRemindClicked();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementOfStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.remindMark = null;
    target.remindTip = null;
    target.btnReaded = null;
    target.btnUnread = null;
    target.readMark = null;
    target.tvReadNum = null;
    target.tvRemind = null;
    target.container = null;

    // Removing the listener stops a late click from calling into an activity whose fields are
    // already null.
    remindView.setOnClickListener(null);
    remindView = null;
  }
}
