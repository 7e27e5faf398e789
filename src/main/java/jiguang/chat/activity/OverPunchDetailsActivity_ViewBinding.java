/*
 * Connects OverPunchDetailsActivity's view fields to the views in a given layout and releases them
 * again. The constructor looks up each field's view by id in source, and unbind sets every field
 * back to null once; a second unbind throws IllegalStateException.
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
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class OverPunchDetailsActivity_ViewBinding implements Unbinder {
  private OverPunchDetailsActivity target;

  @UiThread
  public OverPunchDetailsActivity_ViewBinding(OverPunchDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has a different type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.timeSpan = Utils.findRequiredViewAsType(source, R.id.time_span, "field 'timeSpan'", TextView.class);
    target.attendanceNum = Utils.findRequiredViewAsType(source, R.id.attendance_num, "field 'attendanceNum'", TextView.class);
    target.resultsNum = Utils.findRequiredViewAsType(source, R.id.results_num, "field 'resultsNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverPunchDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails the check above
    // instead of running again.
    this.target = null;

    target.headerView = null;
    target.tvTitle = null;
    target.timeSpan = null;
    target.attendanceNum = null;
    target.resultsNum = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;
  }
}
