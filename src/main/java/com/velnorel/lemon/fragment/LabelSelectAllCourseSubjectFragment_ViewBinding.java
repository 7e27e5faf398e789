/*
 * Looks up the fragment's list view and select-all checkbox by id in the inflated view and assigns
 * them to its fields, failing if either is missing or of the wrong type. unbind clears both
 * fields.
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

public class LabelSelectAllCourseSubjectFragment_ViewBinding implements Unbinder {
  private LabelSelectAllCourseSubjectFragment target;

  @UiThread
  public LabelSelectAllCourseSubjectFragment_ViewBinding(LabelSelectAllCourseSubjectFragment target,
      View source) {
    this.target = target;

    target.lv_listView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'lv_listView'", ListViewForScrollView.class);
    target.all_department_checkbox = Utils.findRequiredViewAsType(source, R.id.all_department_checkbox, "field 'all_department_checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSelectAllCourseSubjectFragment target = this.target;
    // Unbinding a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_listView = null;
    target.all_department_checkbox = null;
  }
}
