/*
 * Binds AddCommentActivity's views from the inflated layout: each field is looked up by id and
 * cast to its type, failing with the quoted field name when a required view is absent. The two
 * insert buttons get debouncing click listeners that call onInsertPicClicked and
 * onInsertAudioClicked. unbind nulls every bound field and detaches both listeners.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  /**
   * The insert views are kept only so unbind can clear the click listeners set on them.
   */
  private View insertPicListener;
  private View insertAudioListener;

  @UiThread
  public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyComments = Utils.findRequiredViewAsType(source, R.id.rcy_comments, "field 'rcyComments'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.insert_pic, "field 'insertPic' and method 'onInsertPicClicked'");
    target.insertPic = Utils.castView(view, R.id.insert_pic, "field 'insertPic'", ImageView.class);
    insertPicListener = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has
    // accepted, so one tap starts one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertPicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.insert_audio, "field 'insertAudio' and method 'onInsertAudioClicked'");
    target.insertAudio = Utils.castView(view, R.id.insert_audio, "field 'insertAudio'", ImageView.class);
    insertAudioListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsertAudioClicked();
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyComments = null;
    target.insertPic = null;
    target.insertAudio = null;
    target.etComment = null;
    target.flLoading = null;

    insertPicListener.setOnClickListener(null);
    insertPicListener = null;
    insertAudioListener.setOnClickListener(null);
    insertAudioListener = null;
  }
}
