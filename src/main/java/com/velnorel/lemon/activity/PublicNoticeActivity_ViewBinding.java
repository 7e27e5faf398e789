/*
 * Connects PublicNoticeActivity's ekBar, mHeadView and flikerbar fields to views in a given view
 * tree by id, failing through findRequiredViewAsType when one is missing or of the wrong type.
 * unbind clears those fields and its target reference, and a second call throws
 * IllegalStateException. The activity keeps the Unbinder that ButterKnife.bind returns and calls
 * unbind in onDestroy.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.PublishNoticeKeyBorad;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.view.FlikerProgressBar;

public class PublicNoticeActivity_ViewBinding implements Unbinder {
  private PublicNoticeActivity target;

  @UiThread
  public PublicNoticeActivity_ViewBinding(PublicNoticeActivity target, View source) {
    this.target = target;

    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", PublishNoticeKeyBorad.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeadView'", HeaderView.class);
    target.flikerbar = Utils.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ekBar = null;
    target.mHeadView = null;
    target.flikerbar = null;
  }
}
