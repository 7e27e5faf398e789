/*
 * Wires the views of the group chat details screen into fields of GroupChatDetailsActivity and
 * routes clicks on ten views to its handler methods, in the Butter Knife binding pattern. The
 * constructor looks up each view by id in the source view, stores typed references on the target,
 * and keeps its own reference to every clickable view. unbind reverses this: it drops the target,
 * nulls the target's view fields and detaches the listeners. It must run after the constructor and
 * only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

import jiguang.chat.view.CusViewPager;

/**
 * Holds the target and the clickable views between construction and unbind; a non-null target
 * marks the binding as live.
 */
public class GroupChatDetailsActivity_ViewBinding implements Unbinder {
  private GroupChatDetailsActivity target;

  /**
   * One field per clicked view, kept only so unbind can remove the listener set on it. These are
   * separate from the target's own view fields, and close, gallery, group notice and empty
   * chatting records have no target field at all.
   */
  private View rlCheckMembersView;
  private View flNoDisturbingView;
  private View topGroupSwitchView;
  private View closeView;
  private View quitTheGroupView;
  private View editGroupNameView;
  private View groupPhotoView;
  private View groupNoticeView;
  private View emptyChattingRecordsView;
  private View galleryView;

  /**
   * Each findRequired call throws IllegalStateException when the id is absent from source, naming
   * the field or method in the message. A layout missing any of these ids therefore fails here
   * instead of later with a null view.
   */
  @UiThread
  public GroupChatDetailsActivity_ViewBinding(GroupChatDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.groupPhoto = Utils.findRequiredViewAsType(source, R.id.group_photo, "field 'groupPhoto'", ImageView.class);
    target.groupPhotoes = Utils.findRequiredViewAsType(source, R.id.group_photoes, "field 'groupPhotoes'", CusViewPager.class);
    target.llPagePoint = Utils.findRequiredViewAsType(source, R.id.ll_page_point, "field 'llPagePoint'", LinearLayout.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'tvGroupName'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast to its declared type
    // for the target field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_check_members, "field 'rlCheckMembers' and method 'onRlCheckMembersClicked'");
    target.rlCheckMembers = Utils.castView(view, R.id.rl_check_members, "field 'rlCheckMembers'", RelativeLayout.class);
    rlCheckMembersView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not run onRlCheckMembersClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCheckMembersClicked();
      }
    });
    target.gvMembers = Utils.findRequiredViewAsType(source, R.id.gv_members, "field 'gvMembers'", GridView.class);
    target.noDisturingNoOff = Utils.findRequiredViewAsType(source, R.id.no_disturing_no_off, "field 'noDisturingNoOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_no_disturbing, "field 'flNoDisturbing' and method 'onViewDisturbingClicked'");
    target.flNoDisturbing = Utils.castView(view, R.id.fl_no_disturbing, "field 'flNoDisturbing'", FrameLayout.class);
    flNoDisturbingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDisturbingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_group_switch, "field 'topGroupSwitch' and method 'onViewSwitchClicked'");
    target.topGroupSwitch = Utils.castView(view, R.id.top_group_switch, "field 'topGroupSwitch'", ImageView.class);
    topGroupSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSwitchClicked();
      }
    });
    // quit_the_group and edit_group_name are bound to fields here and looked up again below for
    // their click listeners; both lookups return the same view.
    target.quitTheGroup = Utils.findRequiredViewAsType(source, R.id.quit_the_group, "field 'quitTheGroup'", TextView.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", ImageView.class);
    // From here on, views are bound for clicks only, so each one is kept in a local field purely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_the_group, "method 'onViewQClicked'");
    quitTheGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewQClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_group_name, "method 'onViewEditClicked'");
    editGroupNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_photo, "method 'onGroupPhotoClicked'");
    groupPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_notice, "method 'onNoticeViewClicked'");
    groupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_chatting_records, "method 'onViewEmptyClicked'");
    emptyChattingRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewEmptyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gallery, "method 'onGalleryViewClicked'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before anything else, so a second call hits
    // the check below and throws instead of touching released views.
    GroupChatDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor so the activity holds no view references after
    // unbinding.
    target.groupPhoto = null;
    target.groupPhotoes = null;
    target.llPagePoint = null;
    target.tvGroupName = null;
    target.orgName = null;
    target.membersNum = null;
    target.rlCheckMembers = null;
    target.gvMembers = null;
    target.noDisturingNoOff = null;
    target.flNoDisturbing = null;
    target.topGroupSwitch = null;
    target.quitTheGroup = null;
    target.editGroupName = null;

    // Removing each listener drops the anonymous class's captured reference to target; the stored
    // view is then cleared too.
    rlCheckMembersView.setOnClickListener(null);
    rlCheckMembersView = null;
    flNoDisturbingView.setOnClickListener(null);
    flNoDisturbingView = null;
    topGroupSwitchView.setOnClickListener(null);
    topGroupSwitchView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    quitTheGroupView.setOnClickListener(null);
    quitTheGroupView = null;
    editGroupNameView.setOnClickListener(null);
    editGroupNameView = null;
    groupPhotoView.setOnClickListener(null);
    groupPhotoView = null;
    groupNoticeView.setOnClickListener(null);
    groupNoticeView = null;
    emptyChattingRecordsView.setOnClickListener(null);
    emptyChattingRecordsView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
  }
}
