/*
 * Fills NewFriendsListActivity's two bound view fields by looking up their ids under a root view,
 * and clears them again on unbind.
 */
package com.velnorel.lemon.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class NewFriendsListActivity_ViewBinding implements Unbinder {
  private NewFriendsListActivity target;

  @UiThread
  public NewFriendsListActivity_ViewBinding(NewFriendsListActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendsListActivity_ViewBinding(NewFriendsListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyNewFriends = Utils.findRequiredViewAsType(source, R.id.rcy_new_friends, "field 'rcyNewFriends'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendsListActivity target = this.target;
    // Unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyNewFriends = null;
  }
}
