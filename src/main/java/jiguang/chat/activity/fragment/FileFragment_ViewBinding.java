/*
 * Finds the tab_layout TabLayout and the vp_file_type ViewPager in the inflated view and assigns
 * them to FileFragment's fields, failing if either is missing or has the wrong type. unbind nulls
 * both fields and the stored target, so calling it again throws IllegalStateException.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class FileFragment_ViewBinding implements Unbinder {
  private FileFragment target;

  @UiThread
  public FileFragment_ViewBinding(FileFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mVpFileType = Utils.findRequiredViewAsType(source, R.id.vp_file_type, "field 'mVpFileType'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpFileType = null;
  }
}
