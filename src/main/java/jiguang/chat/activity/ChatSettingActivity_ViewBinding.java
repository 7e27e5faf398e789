/*
 * Connects ChatSettingActivity to its layout: it looks up each annotated view by id and casts it
 * to the field type, and sends clicks on the user info row, the pin switch, the do-not-disturb
 * switch and the clear-records text through debouncing listeners to the matching activity methods.
 * unbind reverses all of this once, nulling the fields and removing each listener, and throws if
 * it is called again.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.RoundImageView;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  private ChatSettingActivity target;

  /**
   * The four clickable views are kept here because unbind has to detach their listeners after the
   * activity's own fields are cleared.
   */
  private View userInfoView;

  private View topMsgSwitchView;

  private View noDisturbingSwitchView;

  private View emptyChattingRecordsView;

  @UiThread
  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // These views are only read or drawn on, so they are just looked up and cast, with no
    // listener.
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", RoundImageView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.tvUserRegion = Utils.findRequiredViewAsType(source, R.id.tv_user_region, "field 'tvUserRegion'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Each clickable view is found once, cast into its field, stored for unbind, and then given a
    // listener that calls its handler.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onLlUserInfoClicked'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlUserInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_msg_switch, "field 'topMsgSwitch' and method 'onTopMsgSwitchClicked'");
    target.topMsgSwitch = Utils.castView(view, R.id.top_msg_switch, "field 'topMsgSwitch'", ImageView.class);
    topMsgSwitchView = view;
    // The debounce keeps a fast double tap from toggling the pin state twice, which would undo the
    // change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopMsgSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_disturbing_switch, "field 'noDisturbingSwitch' and method 'onNoDisturbingSwitchClicked'");
    target.noDisturbingSwitch = Utils.castView(view, R.id.no_disturbing_switch, "field 'noDisturbingSwitch'", ImageView.class);
    noDisturbingSwitchView = view;
    // Debouncing also keeps a second setNoDisturb request from starting while the first one's
    // outcome is still unknown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoDisturbingSwitchClicked();
      }
    });
    // The handler name is used exactly as the activity declares it, so renaming it there means
    // changing this call too.
    view = Utils.findRequiredView(source, R.id.empty_chatting_records, "field 'emptyChattingRecords' and method 'onEmptyChattingR2ecordsClicked'");
    target.emptyChattingRecords = Utils.castView(view, R.id.empty_chatting_records, "field 'emptyChattingRecords'", TextView.class);
    emptyChattingRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyChattingR2ecordsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSettingActivity target = this.target;
    // The target is cleared before the fields, so a later unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userProfile = null;
    target.headerView = null;
    target.tvUserRegion = null;
    target.tvUserName = null;
    target.llUserInfo = null;
    target.topMsgSwitch = null;
    target.noDisturbingSwitch = null;
    target.emptyChattingRecords = null;

    // Removing each listener drops its captured reference to the activity along with the stored
    // view.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    topMsgSwitchView.setOnClickListener(null);
    topMsgSwitchView = null;
    noDisturbingSwitchView.setOnClickListener(null);
    noDisturbingSwitchView = null;
    emptyChattingRecordsView.setOnClickListener(null);
    emptyChattingRecordsView = null;
  }
}
