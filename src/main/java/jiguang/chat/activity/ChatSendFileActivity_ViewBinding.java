/*
 * Connects ChatSendFileActivity to its layout: each annotated field is looked up by id and cast to
 * its type, the send button's clicks go through a debouncing listener to onViewClicked, and unbind
 * clears every field and the listener.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class ChatSendFileActivity_ViewBinding implements Unbinder {
  private ChatSendFileActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View sendFileView;

  @UiThread
  public ChatSendFileActivity_ViewBinding(final ChatSendFileActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.hasSelectedFile = Utils.findRequiredViewAsType(source, R.id.has_selected_file, "field 'hasSelectedFile'", TextView.class);
    // The send button serves as both a field and a click target, so it is found once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.send_file, "field 'sendFile' and method 'onViewClicked'");
    target.sendFile = Utils.castView(view, R.id.send_file, "field 'sendFile'", TextView.class);
    sendFileView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap doesn't start a second send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSendFileActivity target = this.target;
    // A second unbind call fails at once rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.hasSelectedFile = null;
    target.sendFile = null;
    target.llAttachment = null;

    // Detaching the listener releases its reference to the activity before the view reference is
    // dropped.
    sendFileView.setOnClickListener(null);
    sendFileView = null;
  }
}
