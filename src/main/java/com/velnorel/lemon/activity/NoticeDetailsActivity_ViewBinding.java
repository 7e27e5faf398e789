/*
 * Connects the layout's views to NoticeDetailsActivity's annotated fields and routes three clicks
 * to its handler methods. The constructor finds each view by id in the source view and casts it to
 * the field's type; a missing view or wrong type fails there, naming the field. The edit-more
 * icon, the confirm-status text and the confirm button each get a debouncing click listener. Those
 * three views are kept so unbind can detach the listeners before it clears every field.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.view.MyGridView;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it.
   */
  private NoticeDetailsActivity target;

  /**
   * The edit-more icon, held only so unbind can remove its listener.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    // Clickable views are found untyped first, so the same reference can take the listener and be
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit_more, "field 'ivEditMore' and method 'onIvEditMoreClicked'");
    target.ivEditMore = Utils.castView(view, R.id.iv_edit_more, "field 'ivEditMore'", ImageView.class);
    view1 = view;
    // Passes the tapped view on, which the handler uses to anchor its pop-up window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvEditMoreClicked(p0);
      }
    });
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    target.gvAttachment = Utils.findRequiredViewAsType(source, R.id.gv_attachment, "field 'gvAttachment'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.status_of_confirm, "field 'statusOfConfirm' and method 'onStatusOfConfirmClicked'");
    target.statusOfConfirm = Utils.castView(view, R.id.status_of_confirm, "field 'statusOfConfirm'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusOfConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onTvConfirmClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.userProfile = null;
    target.userName = null;
    target.msgTime = null;
    target.ivEditMore = null;
    target.msgTitle = null;
    target.msgContent = null;
    target.gvAttachment = null;
    target.statusOfConfirm = null;
    target.tvConfirm = null;

    // The listeners capture the activity, so detaching them drops that last reference from the
    // views.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
