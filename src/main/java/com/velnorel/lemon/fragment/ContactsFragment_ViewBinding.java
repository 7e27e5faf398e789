/*
 * Connects the views of a ContactsFragment layout to the fragment's fields and wires three click
 * targets to its handler methods. The constructor looks up each required view by id in the source
 * view, casts it to the field's type and stores it on the target. The search layout, new friend
 * row and my friend row also get debounced click listeners. Those three views are kept in fields
 * so that unbind can later remove their listeners, and unbind nulls the target's fields so the
 * views can be released.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View view7f110154;

  private View view7f1103ff;

  private View view7f110402;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and any bound method, for the error reported when a
    // required lookup fails.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.searchTips = Utils.findRequiredViewAsType(source, R.id.search_tips, "field 'searchTips'", TextView.class);
    target.tvNoConversation = Utils.findRequiredViewAsType(source, R.id.tv_no_conversation, "field 'tvNoConversation'", TextView.class);
    target.newFriendsCount = Utils.findRequiredViewAsType(source, R.id.new_friends_count_red, "field 'newFriendsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_search_layout, "field 'commonSearchLayout' and method 'onViewClicked'");
    target.commonSearchLayout = Utils.castView(view, R.id.common_search_layout, "field 'commonSearchLayout'", LinearLayout.class);
    // The view is kept so that unbind can clear its listener later.
    view7f110154 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_friend_id, "field 'newFriendId' and method 'onNewFriendIdClicked'");
    target.newFriendId = Utils.castView(view, R.id.new_friend_id, "field 'newFriendId'", RelativeLayout.class);
    view7f1103ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewFriendIdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_friend_id, "field 'myFriendId' and method 'onMyFriendIdClicked'");
    target.myFriendId = Utils.castView(view, R.id.my_friend_id, "field 'myFriendId'", RelativeLayout.class);
    view7f110402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFriendIdClicked();
      }
    });
    target.rcyContacts = Utils.findRequiredViewAsType(source, R.id.rcy_contacts, "field 'rcyContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.searchTips = null;
    target.tvNoConversation = null;
    target.newFriendsCount = null;
    target.commonSearchLayout = null;
    target.searchCancel = null;
    target.newFriendId = null;
    target.myFriendId = null;
    target.rcyContacts = null;

    // Listeners are removed from the kept views so that they no longer reference the target.
    view7f110154.setOnClickListener(null);
    view7f110154 = null;
    view7f1103ff.setOnClickListener(null);
    view7f1103ff = null;
    view7f110402.setOnClickListener(null);
    view7f110402 = null;
  }
}
