/*
 * Connects a PublishNoitceActivity to the views under a layout root and routes four click handlers
 * to it. The constructor looks up each required view by ID, stores it in the activity's fields,
 * and attaches debouncing click listeners. The views that carry listeners are also kept here so
 * that unbind can detach them. unbind clears every field and listener, and it may run only once
 * for each binding.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.MyGridView;

public class PublishNoitceActivity_ViewBinding implements Unbinder {
  private PublishNoitceActivity target;

  /**
   * Views that carry listeners are kept here, apart from the activity's fields, so unbind can
   * still reach them after it nulls those fields.
   */
  private View tvPublishView;

  private View uploadPicView;

  private View uploadVideoView;

  private View uploadFileView;

  @UiThread
  public PublishNoitceActivity_ViewBinding(final PublishNoitceActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a click listener.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    target.rcyPublishedClass = Utils.findRequiredViewAsType(source, R.id.rcy_published_class, "field 'rcyPublishedClass'", RecyclerView.class);
    target.rcyReciverType = Utils.findRequiredViewAsType(source, R.id.rcy_reciver_type, "field 'rcyReciverType'", RecyclerView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.gvVideoPic = Utils.findRequiredViewAsType(source, R.id.gv_video_pic, "field 'gvVideoPic'", MyGridView.class);
    target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
    // One lookup serves both the tvPublish field and the publish click handler. castView checks
    // that the view is a TextView, and the quoted text names both uses in the error raised when
    // the ID is missing.
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTvPublishClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls onTvPublishClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPublishClicked();
      }
    });
    target.llPublishedClass = Utils.findRequiredView(source, R.id.ll_published_class, "field 'llPublishedClass'");
    target.llReciverType = Utils.findRequiredView(source, R.id.ll_reciver_type, "field 'llReciverType'");
    // upload_pic has a click handler but no activity field, so this holder is the only reference
    // kept to it.
    view = Utils.findRequiredView(source, R.id.upload_pic, "method 'onUploadPicClicked'");
    uploadPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadPicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video, "method 'onUploadVideoClicked'");
    uploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_file, "method 'onUploadFileClicked'");
    uploadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadFileClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNoitceActivity target = this.target;
    // A second call to unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a repeat call hits the guard above.
    this.target = null;

    target.headerView = null;
    target.etInputTitle = null;
    target.rcyPublishedClass = null;
    target.rcyReciverType = null;
    target.etInputContent = null;
    target.gvVideoPic = null;
    target.rcyFileList = null;
    target.tvPublish = null;
    target.llPublishedClass = null;
    target.llReciverType = null;

    // Removing each listener stops the views from calling into an activity whose bindings are
    // gone.
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    uploadFileView.setOnClickListener(null);
    uploadFileView = null;
  }
}
