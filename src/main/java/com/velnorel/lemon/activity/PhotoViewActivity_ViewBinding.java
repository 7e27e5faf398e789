/*
 * Connects PhotoViewActivity's three bound view fields to views in a given view tree and later
 * clears them. The constructor looks each one up by id with findRequiredViewAsType, which fails
 * when the view is missing or of another type, naming the field in its message. unbind nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.CusViewPager;

import jiguang.chat.view.FlikerProgressBar;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  @UiThread
  public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
    this.target = target;

    target.flikerbar = Utils.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
    target.groupPhotoes = Utils.findRequiredViewAsType(source, R.id.group_photoes, "field 'groupPhotoes'", CusViewPager.class);
    target.showPictureTxtview = Utils.findRequiredViewAsType(source, R.id.show_picture_txtview, "field 'showPictureTxtview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flikerbar = null;
    target.groupPhotoes = null;
    target.showPictureTxtview = null;
  }
}
