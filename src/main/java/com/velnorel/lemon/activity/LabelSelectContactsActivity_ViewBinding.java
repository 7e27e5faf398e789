/*
 * Binds the activity's view fields from a root view and clears them again. The constructor looks
 * up each id as a required view of the field's type, and unbind drops the target and nulls every
 * bound field.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.ScrollTabViewPager;
import com.galtalin.baselib.views.HeaderView;

public class LabelSelectContactsActivity_ViewBinding implements Unbinder {
  private LabelSelectContactsActivity target;

  /**
   * Each lookup puts the field's name in its error text when the id is missing or the view has the
   * wrong type.
   */
  @UiThread
  public LabelSelectContactsActivity_ViewBinding(LabelSelectContactsActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rg_left = Utils.findRequiredViewAsType(source, R.id.rg_left, "field 'rg_left'", RadioButton.class);
    target.rg_center = Utils.findRequiredViewAsType(source, R.id.rg_center, "field 'rg_center'", RadioButton.class);
    target.rg_right = Utils.findRequiredViewAsType(source, R.id.rg_right, "field 'rg_right'", RadioButton.class);
    target.mGroupContainer = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupContainer'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.teacher_school_container_viewpager, "field 'viewPager'", ScrollTabViewPager.class);
    target.selected_num = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selected_num'", TextView.class);
    target.selected_confirm = Utils.findRequiredViewAsType(source, R.id.selected_confirm, "field 'selected_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSelectContactsActivity target = this.target;
    // A second call throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.headerView = null;
    target.rg_left = null;
    target.rg_center = null;
    target.rg_right = null;
    target.mGroupContainer = null;
    target.viewPager = null;
    target.selected_num = null;
    target.selected_confirm = null;
  }
}
