/*
 * Connects SearchUserSignInActivity's keyword box, list and header fields to their views, and
 * routes clicks on the search button to onViewClicked. The button is kept in searchBtn so that
 * unbind can remove its listener as well as null the fields. A second unbind throws because target
 * is already null.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.WhiteHeaderView;

public class SearchUserSignInActivity_ViewBinding implements Unbinder {
  private SearchUserSignInActivity target;

  private View searchBtn;

  @UiThread
  public SearchUserSignInActivity_ViewBinding(final SearchUserSignInActivity target, View source) {
    this.target = target;

    View view;
    target.searchKeyword = Utils.findRequiredViewAsType(source, R.id.search_keyword, "field 'searchKeyword'", EditText.class);
    target.rcyUserCheckin = Utils.findRequiredViewAsType(source, R.id.rcy_user_checkin, "field 'rcyUserCheckin'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onViewClicked'");
    searchBtn = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another, so
    // rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserSignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchKeyword = null;
    target.rcyUserCheckin = null;
    target.headerView = null;

    // Removing the listener releases the activity it captured.
    searchBtn.setOnClickListener(null);
    searchBtn = null;
  }
}
