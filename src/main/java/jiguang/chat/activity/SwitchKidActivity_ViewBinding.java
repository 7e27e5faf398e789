/*
 * ButterKnife binding for SwitchKidActivity: the constructor resolves three required views from
 * the source view into the activity's fields, and unbind() nulls them again.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

/**
 * One instance belongs to one activity; unbind() may run only once.
 */
public class SwitchKidActivity_ViewBinding implements Unbinder {
  private SwitchKidActivity target;

  @UiThread
  public SwitchKidActivity_ViewBinding(SwitchKidActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted field name goes into that error message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyClassList = Utils.findRequiredViewAsType(source, R.id.rcy_class_list, "field 'rcyClassList'", RecyclerView.class);
    target.currentKid = Utils.findRequiredViewAsType(source, R.id.current_kid, "field 'currentKid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchKidActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyClassList = null;
    target.currentKid = null;
  }
}
