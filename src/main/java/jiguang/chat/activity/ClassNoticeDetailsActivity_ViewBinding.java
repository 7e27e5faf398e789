/*
 * Binds the class-notice details screen's views to fields of ClassNoticeDetailsActivity and sends
 * clicks on the header master part to its onViewClicked method. The constructor must run on the UI
 * thread after the layout is inflated, because every lookup goes through the given source view.
 * unbind later clears each assigned field and detaches the click listener, and it may be called
 * only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.MyGridView;

public class ClassNoticeDetailsActivity_ViewBinding implements Unbinder {
  private ClassNoticeDetailsActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still remove the click listener after
   * the target reference has been dropped.
   */
  private View headerMasterPartView;

  @UiThread
  public ClassNoticeDetailsActivity_ViewBinding(final ClassNoticeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
    // findRequiredView throws, quoting this description, if the id is absent, so a layout missing
    // the view fails here rather than later through a null field. The same view then serves as
    // both the typed field and the click source.
    view = Utils.findRequiredView(source, R.id.header_master_part, "field 'headerMasterPart' and method 'onViewClicked'");
    target.headerMasterPart = Utils.castView(view, R.id.header_master_part, "field 'headerMasterPart'", LinearLayout.class);
    headerMasterPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvFiles = Utils.findRequiredViewAsType(source, R.id.gv_files, "field 'gvFiles'", MyGridView.class);
    target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
    target.sendUserAndTime = Utils.findRequiredViewAsType(source, R.id.send_user_and_time, "field 'sendUserAndTime'", TextView.class);
    target.llSttachment = Utils.findRequiredView(source, R.id.ll_attachment, "field 'llSttachment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoticeDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance is released
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tvTitle = null;
    target.tvReadNum = null;
    target.tvUnreadNum = null;
    target.headerMasterPart = null;
    target.tvContent = null;
    target.gvFiles = null;
    target.rcyFileList = null;
    target.sendUserAndTime = null;
    target.llSttachment = null;

    headerMasterPartView.setOnClickListener(null);
    headerMasterPartView = null;
  }
}
