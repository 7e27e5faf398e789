/*
 * Connects OragnActivity's four annotated fields to their views by id, casting each to the field's
 * type and failing with the field's name if one is missing. No click listeners are set, so unbind
 * only clears the fields and the target.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.view.CircleImageView;

public class OragnActivity_ViewBinding implements Unbinder {
  private OragnActivity target;

  @UiThread
  public OragnActivity_ViewBinding(OragnActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", CircleImageView.class);
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OragnActivity target = this.target;
    // A second unbind finds target already cleared and throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.classHeader = null;
    target.gradeName = null;
    target.membersNum = null;
  }
}
