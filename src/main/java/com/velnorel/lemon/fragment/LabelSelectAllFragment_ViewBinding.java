/*
 * Connects LabelSelectAllFragment to its layout for ButterKnife. The constructor finds the list
 * view and the checkbox by id in the inflated view and assigns them to the fragment's fields.
 * unbind sets those fields and the stored target to null; calling it again throws
 * IllegalStateException.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.ListViewForScrollView;

public class LabelSelectAllFragment_ViewBinding implements Unbinder {
  private LabelSelectAllFragment target;

  @UiThread
  public LabelSelectAllFragment_ViewBinding(LabelSelectAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field, if a view is missing from the layout or has
    // the wrong type.
    target.lv_listView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'lv_listView'", ListViewForScrollView.class);
    target.all_department_checkbox = Utils.findRequiredViewAsType(source, R.id.all_department_checkbox, "field 'all_department_checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSelectAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listView = null;
    target.all_department_checkbox = null;
  }
}
