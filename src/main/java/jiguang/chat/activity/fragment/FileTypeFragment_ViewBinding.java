/*
 * Links FileTypeFragment's list field to the RecyclerView with id rcy_file when constructed, and
 * clears that field on unbind.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class FileTypeFragment_ViewBinding implements Unbinder {
  private FileTypeFragment target;

  @UiThread
  public FileTypeFragment_ViewBinding(FileTypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks rcy_file, so rcyFile is never left null
    // after binding.
    target.rcyFile = Utils.findRequiredViewAsType(source, R.id.rcy_file, "field 'rcyFile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileTypeFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyFile = null;
  }
}
