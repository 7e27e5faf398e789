/*
 * Connects the group-member settings screen to its layout. The constructor looks up the header and
 * the disabled-send icon into the activity's fields. It also wires the disable-send and
 * remove-from-group rows to the activity's click handlers through listeners that ignore rapid
 * repeat taps. unbind reverses all of this and may run only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.R;

public class SettingGroupMemberAcitivty_ViewBinding implements Unbinder {
  private SettingGroupMemberAcitivty target;

  /**
   * Row views kept here so unbind can still detach their listeners after the activity's own
   * references have been cleared.
   */
  private View disableSendMsgView;
  private View removeGroupChatView;

  @UiThread
  public SettingGroupMemberAcitivty_ViewBinding(final SettingGroupMemberAcitivty target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.ivDisbaledSendMsg = Utils.findRequiredViewAsType(source, R.id.iv_disbaled_send_msg, "field 'ivDisbaledSendMsg'", ImageView.class);
    // findRequiredView throws if the id is absent from the layout, so a renamed or removed view
    // fails when binding rather than on the first click.
    view = Utils.findRequiredView(source, R.id.disable_Send_Msg, "method 'onDisableSendMsgClicked'");
    disableSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisableSendMsgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_group_chat, "method 'onRemoveGroupChatClicked'");
    removeGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveGroupChatClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGroupMemberAcitivty target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.ivDisbaledSendMsg = null;

    disableSendMsgView.setOnClickListener(null);
    disableSendMsgView = null;
    removeGroupChatView.setOnClickListener(null);
    removeGroupChatView = null;
  }
}
