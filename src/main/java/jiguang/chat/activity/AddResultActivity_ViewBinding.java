/*
 * Connects the layout views found under source to the matching fields of an AddResultActivity, and
 * sends clicks on the two upload buttons, the voice button and the publish button to its handler
 * methods. Each clickable view is also kept in a field so unbind can remove its listener. unbind
 * clears the target's view fields, detaches the listeners and drops the target.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.MyGridView;

public class AddResultActivity_ViewBinding implements Unbinder {
  private AddResultActivity target;

  private View uploadPicView;

  private View uploadVideoView;

  private View uploadFileView;

  private View tvPublishView;

  /**
   * Each findRequired call fails at once when the id is missing from source, and castView fails
   * when the view has another type.
   */
  @UiThread
  public AddResultActivity_ViewBinding(final AddResultActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.upload_pic, "field 'uploadPic' and method 'onGvVideoPicClicked'");
    target.uploadPic = Utils.castView(view, R.id.upload_pic, "field 'uploadPic'", ImageView.class);
    uploadPicView = view;
    // The debouncing listener drops clicks that come too fast after one another, so a double tap
    // does not start two picks or two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGvVideoPicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video, "field 'uploadVideo' and method 'onUploadVideoClicked'");
    target.uploadVideo = Utils.castView(view, R.id.upload_video, "field 'uploadVideo'", ImageView.class);
    uploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_file, "field 'uploadFile' and method 'onUploadFileClicked'");
    target.uploadFile = Utils.castView(view, R.id.upload_file, "field 'uploadFile'", ImageView.class);
    uploadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadFileClicked();
      }
    });
    target.gvVideoPic = Utils.findRequiredViewAsType(source, R.id.gv_video_pic, "field 'gvVideoPic'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTvPublishClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPublishClicked();
      }
    });
    target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
  }

  /**
   * Must be called at most once. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.etInputContent = null;
    target.uploadPic = null;
    target.uploadVideo = null;
    target.uploadFile = null;
    target.gvVideoPic = null;
    target.tvPublish = null;
    target.rcyFileList = null;

    // Detaching the listeners stops the views from keeping the released activity alive through the
    // click lambdas.
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    uploadFileView.setOnClickListener(null);
    uploadFileView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
