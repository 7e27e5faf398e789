/*
 * Connects GroupDetailsActivity's annotated view fields and click handlers to views in its layout.
 * The constructor fills thirteen view fields and attaches eight debounced click listeners, each
 * forwarding to one no-argument handler on the activity. It keeps each clicked view so unbind can
 * detach it. unbind may run only once: it clears the target, its view fields and the listeners,
 * and a second call throws.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

import jiguang.chat.view.MyGridView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  /**
   * Listener views kept for unbind. close, rl_gallery and rl_group_notice are clicked-only and
   * have no activity field.
   */
  private View groupPhotoView;
  private View topGroupSwitchView;
  private View transferManagementView;
  private View rlCheckMembersView;
  private View updateClassMemberView;
  private View closeView;
  private View rlGalleryView;
  private View groupNoticeView;

  /**
   * Any id missing from source makes the lookup throw IllegalStateException naming the field or
   * method, so the layout must contain all of these ids.
   */
  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // group_photo is fetched once, cast to ImageView for the field, and reused for
    // onGroupPhotoClicked.
    view = Utils.findRequiredView(source, R.id.group_photo, "field 'groupPhoto' and method 'onGroupPhotoClicked'");
    target.groupPhoto = Utils.castView(view, R.id.group_photo, "field 'groupPhoto'", ImageView.class);
    groupPhotoView = view;
    // The debouncing listener ignores extra clicks until the main thread has handled the current
    // one, so one quick double tap opens the album only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupPhotoClicked();
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.orgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'orgName'", TextView.class);
    target.gvMembers = Utils.findRequiredViewAsType(source, R.id.gv_members, "field 'gvMembers'", MyGridView.class);
    target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
    target.groupPhotoes = Utils.findRequiredViewAsType(source, R.id.group_photoes, "field 'groupPhotoes'", ViewPager.class);
    target.llPagePoint = Utils.findRequiredViewAsType(source, R.id.ll_page_point, "field 'llPagePoint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_group_switch, "field 'topGroupSwitch' and method 'onTopGroupSwitchClicked'");
    target.topGroupSwitch = Utils.castView(view, R.id.top_group_switch, "field 'topGroupSwitch'", ImageView.class);
    topGroupSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopGroupSwitchClicked();
      }
    });
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // transferManagementView is the only clicked-view field whose name differs from its id,
    // transfer_management_riht.
    view = Utils.findRequiredView(source, R.id.transfer_management_riht, "field 'transferManagementRiht' and method 'onViewClicked'");
    target.transferManagementRiht = Utils.castView(view, R.id.transfer_management_riht, "field 'transferManagementRiht'", FrameLayout.class);
    transferManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_members, "field 'rlCheckMembers' and method 'onRlCheckMembersClicked'");
    target.rlCheckMembers = Utils.castView(view, R.id.rl_check_members, "field 'rlCheckMembers'", RelativeLayout.class);
    rlCheckMembersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCheckMembersClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_class_member, "field 'updateClassMember' and method 'onUpdateViewClicked'");
    target.updateClassMember = Utils.castView(view, R.id.update_class_member, "field 'updateClassMember'", TextView.class);
    updateClassMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateViewClicked();
      }
    });
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gallery, "method 'onRlGalleryClicked'");
    rlGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlGalleryClicked();
      }
    });
    // rl_group_notice forwards to onGroupViewClicked, which has an empty body in the activity, so
    // clicks here change nothing.
    view = Utils.findRequiredView(source, R.id.rl_group_notice, "method 'onGroupViewClicked'");
    groupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes a repeat call throw at the check below rather than touch
    // views that were already released.
    GroupDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupPhoto = null;
    target.groupName = null;
    target.orgName = null;
    target.gvMembers = null;
    target.membersNum = null;
    target.groupPhotoes = null;
    target.llPagePoint = null;
    target.topGroupSwitch = null;
    target.iv1 = null;
    target.transferManagementRiht = null;
    target.rlCheckMembers = null;
    target.updateClassMember = null;
    target.flLoading = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    groupPhotoView.setOnClickListener(null);
    groupPhotoView = null;
    topGroupSwitchView.setOnClickListener(null);
    topGroupSwitchView = null;
    transferManagementView.setOnClickListener(null);
    transferManagementView = null;
    rlCheckMembersView.setOnClickListener(null);
    rlCheckMembersView = null;
    updateClassMemberView.setOnClickListener(null);
    updateClassMemberView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rlGalleryView.setOnClickListener(null);
    rlGalleryView = null;
    groupNoticeView.setOnClickListener(null);
    groupNoticeView = null;
  }
}
