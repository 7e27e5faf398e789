/*
 * Looks up LabelSelectLabelFragment's list view and select-all checkbox by id in the inflated
 * layout and clears them again on unbind. Each lookup fails if the view is absent or of another
 * type; unbind may run once, as a second call throws.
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

public class LabelSelectLabelFragment_ViewBinding implements Unbinder {
    private LabelSelectLabelFragment target;

    @UiThread
    public LabelSelectLabelFragment_ViewBinding(LabelSelectLabelFragment target, View source) {
        this.target = target;

        target.lv_listView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'lv_listView'", ListViewForScrollView.class);
        target.all_department_checkbox = Utils.findRequiredViewAsType(source, R.id.all_department_checkbox, "field 'all_department_checkbox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelSelectLabelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind hit the exception above.
        this.target = null;

        target.lv_listView = null;
        target.all_department_checkbox = null;
    }
}
