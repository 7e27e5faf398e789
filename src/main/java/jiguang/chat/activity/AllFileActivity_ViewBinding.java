/*
 * Binds the views of AllFileActivity by looking each one up by id in a source view and assigning
 * it to the activity's field, and routes clicks on the send-file view to onViewClicked. The
 * constructor does every lookup at once and fails if a required view is missing. unbind reverses
 * this by clearing the fields and detaching the click listener, and it may run only once.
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

public class AllFileActivity_ViewBinding implements Unbinder {
  private AllFileActivity target;

  /**
   * The send-file view is kept here so unbind can still remove its listener after the activity's
   * field has been nulled.
   */
  private View sendFileView;

  @UiThread
  public AllFileActivity_ViewBinding(final AllFileActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.hasSelectedFile = Utils.findRequiredViewAsType(source, R.id.has_selected_file, "field 'hasSelectedFile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_file, "field 'sendFile' and method 'onViewClicked'");
    target.sendFile = Utils.castView(view, R.id.send_file, "field 'sendFile'", TextView.class);
    sendFileView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFileActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.hasSelectedFile = null;
    target.sendFile = null;

    sendFileView.setOnClickListener(null);
    sendFileView = null;
  }
}
