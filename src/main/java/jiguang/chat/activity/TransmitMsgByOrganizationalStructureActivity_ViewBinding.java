/*
 * ButterKnife binding for TransmitMsgByOrganizationalStructureActivity: it resolves the header and
 * list views and wires debounced clicks on the search layout and the grade-group view. unbind()
 * clears these fields and detaches both listeners.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class TransmitMsgByOrganizationalStructureActivity_ViewBinding implements Unbinder {
  private TransmitMsgByOrganizationalStructureActivity target;

  /**
   * Kept so unbind() can detach the search click listener.
   */
  private View searchLayoutView;

  /**
   * Kept so unbind() can detach the grade-group click listener.
   */
  private View gradeGroupView;

  @UiThread
  public TransmitMsgByOrganizationalStructureActivity_ViewBinding(
      final TransmitMsgByOrganizationalStructureActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.lvOrgnization = Utils.findRequiredViewAsType(source, R.id.lv_orgnization, "field 'lvOrgnization'", ListView.class);
    // Only a method is bound to this id, so no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.common_search_layout, "method 'onViewClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Required view; a layout without each_grade_group fails here even though its handler is
    // empty.
    view = Utils.findRequiredView(source, R.id.each_grade_group, "method 'onViewGradeClicked'");
    gradeGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewGradeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransmitMsgByOrganizationalStructureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.lvOrgnization = null;

    // Both listeners are removed so clicks after unbind() never reach the activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    gradeGroupView.setOnClickListener(null);
    gradeGroupView = null;
  }
}
