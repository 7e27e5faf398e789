/*
 * Connects the address book fragment's five view fields to views in its layout and routes clicks
 * on search_cancel to onViewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type. The cancel view is also kept in a field of its own, so unbind can later remove its
 * click listener. unbind clears all five fields and that listener, and may run only once; a second
 * call throws IllegalStateException.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class OrganAdressBooKFragment_ViewBinding implements Unbinder {
  private OrganAdressBooKFragment target;

  /**
   * Holds the search_cancel view after the constructor so unbind can detach its click listener.
   */
  private View view2131821455;

  @UiThread
  public OrganAdressBooKFragment_ViewBinding(final OrganAdressBooKFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    view2131821455 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'iconSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.actionEmptyBtn = Utils.findRequiredViewAsType(source, R.id.action_empty_btn, "field 'actionEmptyBtn'", ImageButton.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganAdressBooKFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCancel = null;
    target.iconSearch = null;
    target.etSearch = null;
    target.actionEmptyBtn = null;
    target.indexableLayout = null;

    // Removing the listener stops the view from calling into the fragment after unbinding.
    view2131821455.setOnClickListener(null);
    view2131821455 = null;
  }
}
