/*
 * Binds the file-picker screen's send button to onViewClicked through a listener that ignores
 * rapid repeat taps, and fails when binding if the button is missing from the layout. unbind
 * detaches that listener and may be called only once; a second call throws because target is
 * already null.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class ShowQQAndWeChatFileActivity_ViewBinding implements Unbinder {
  private ShowQQAndWeChatFileActivity target;

  private View sendFileView;

  @UiThread
  public ShowQQAndWeChatFileActivity_ViewBinding(final ShowQQAndWeChatFileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_file, "method 'onViewClicked'");
    sendFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowQQAndWeChatFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    sendFileView.setOnClickListener(null);
    sendFileView = null;
  }
}
