/*
 * Binds ClassDetailsActivity's annotated fields to views found by id in the source view, and wires
 * the send-notice button and the top-message bar to their handlers through debouncing click
 * listeners. unbind reverses the binding by nulling the target's fields and removing both
 * listeners. It may be called only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.CircleImageView;

public class ClassDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is what makes a second unbind throw.
   */
  private ClassDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnSendNoticeView;

  private View topMsgView;

  @UiThread
  public ClassDetailsActivity_ViewBinding(final ClassDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has a
    // different type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", CircleImageView.class);
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rcyMenus = Utils.findRequiredViewAsType(source, R.id.rcy_menus, "field 'rcyMenus'", RecyclerView.class);
    // btn_send_notice is both a bound field and a click target, so the view is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_send_notice, "field 'btnSendNotice' and method 'onViewClicked'");
    target.btnSendNotice = Utils.castView(view, R.id.btn_send_notice, "field 'btnSendNotice'", ImageView.class);
    btnSendNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // ll_top_msg has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.ll_top_msg, "method 'onTopMsgViewClicked'");
    topMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTopMsgViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the guard above rejects any later
    // call.
    this.target = null;

    target.headerView = null;
    target.classHeader = null;
    target.gradeName = null;
    target.membersNum = null;
    target.tvNotice = null;
    target.rcyMenus = null;
    target.btnSendNotice = null;

    btnSendNoticeView.setOnClickListener(null);
    btnSendNoticeView = null;
    topMsgView.setOnClickListener(null);
    topMsgView = null;
  }
}
