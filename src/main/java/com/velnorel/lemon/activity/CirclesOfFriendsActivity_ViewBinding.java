/*
 * Binds the friends-circle activity's views from a source view, wires three clickable image
 * buttons to its handlers, and undoes all of it in unbind. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the target. For the three clickable
 * views it also keeps a private reference, so unbind can later detach their listeners. unbind must
 * run at most once, after the constructor, and it clears the target's fields as well as the
 * listeners.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class CirclesOfFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already cleared.
   */
  private CirclesOfFriendsActivity target;

  /**
   * Kept, like the two view fields below, only so unbind can remove the click listener installed
   * on it.
   */
  private View headerLeftView;

  private View tvEditNoticeView;

  private View tvUpdateGroupView;

  @UiThread
  public CirclesOfFriendsActivity_ViewBinding(CirclesOfFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.rcyMessages = Utils.findRequiredViewAsType(source, R.id.rcy_messages, "field 'rcyMessages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.header_left_btn, "field 'headerLeftBtn' and method 'onHeaderLeftBtnClicked'");
    target.headerLeftBtn = Utils.castView(view, R.id.header_left_btn, "field 'headerLeftBtn'", ImageView.class);
    headerLeftView = view;
    // The debouncing listener forwards the click to the target's handler without passing the view,
    // so the handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderLeftBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_notice, "field 'tvEditNotice' and method 'onTvEditNoticeClicked'");
    target.tvEditNotice = Utils.castView(view, R.id.tv_edit_notice, "field 'tvEditNotice'", ImageView.class);
    tvEditNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvEditNoticeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_group, "field 'tvUpdateGroup' and method 'onTvUpdateGroupClicked'");
    target.tvUpdateGroup = Utils.castView(view, R.id.tv_update_group, "field 'tvUpdateGroup'", ImageView.class);
    tvUpdateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUpdateGroupClicked();
      }
    });
    target.headerRightLayout = Utils.findRequiredViewAsType(source, R.id.header_right_layout, "field 'headerRightLayout'", RelativeLayout.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.headerSubLayout = Utils.findRequiredViewAsType(source, R.id.header_sub_layout, "field 'headerSubLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclesOfFriendsActivity target = this.target;
    // A second call to unbind throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyMessages = null;
    target.headerLeftBtn = null;
    target.tvEditNotice = null;
    target.tvUpdateGroup = null;
    target.headerRightLayout = null;
    target.headerTitle = null;
    target.headerSubLayout = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    tvEditNoticeView.setOnClickListener(null);
    tvEditNoticeView = null;
    tvUpdateGroupView.setOnClickListener(null);
    tvUpdateGroupView = null;
  }
}
