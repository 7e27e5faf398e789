/*
 * Wires a PublishClockInActivity to the views inside a given root view. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches click listeners that
 * forward taps to the activity's handler methods. The six clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. The constructor runs before
 * unbind, and unbind may run only once, since a second call throws. After unbind the activity's
 * view fields are null, so its handlers must not touch them.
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

public class PublishClockInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were already cleared.
   */
  private PublishClockInActivity target;

  /**
   * Kept only so unbind can remove this listener. The upload and remind-time views have no
   * matching activity field, so these references are the only way to reach them.
   */
  private View viewTvSetFrequency;

  private View viewTvPublish;

  private View viewUploadPic;

  private View viewUploadVideo;

  private View viewUploadVoice;

  private View viewLlSetRemindTime;

  @UiThread
  public PublishClockInActivity_ViewBinding(final PublishClockInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.settedTime = Utils.findRequiredViewAsType(source, R.id.setted_time, "field 'settedTime'", TextView.class);
    target.rcyPublishedClass = Utils.findRequiredViewAsType(source, R.id.rcy_published_class, "field 'rcyPublishedClass'", RecyclerView.class);
    // This view both fills a field and gets a click handler, so it is found once, then cast, and
    // the same reference is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tv_set_frequency, "field 'tvSetFrequency' and method 'onViewClicked'");
    target.tvSetFrequency = Utils.castView(view, R.id.tv_set_frequency, "field 'tvSetFrequency'", TextView.class);
    viewTvSetFrequency = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.settedFrequency = Utils.findRequiredViewAsType(source, R.id.setted_frequency, "field 'settedFrequency'", TextView.class);
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTvPublishClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPublishClicked();
      }
    });
    target.gvVideoPic = Utils.findRequiredViewAsType(source, R.id.gv_video_pic, "field 'gvVideoPic'", MyGridView.class);
    target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
    // Only a handler is bound here, and the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.upload_pic, "method 'onUploadPicClicked'");
    viewUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadPicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video, "method 'onUploadVideoClicked'");
    viewUploadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadVideoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_voice, "method 'onUploadVoiceClicked'");
    viewUploadVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadVoiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_remind_time, "method 'onLlSetRemindTimeClicked'");
    viewLlSetRemindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlSetRemindTimeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishClockInActivity target = this.target;
    // Stops a second unbind before it reaches the listener views below, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails at the check above.
    this.target = null;

    // Nulling these lets the views be released even while the activity object lives on.
    target.headerView = null;
    target.etInputContent = null;
    target.settedTime = null;
    target.rcyPublishedClass = null;
    target.tvSetFrequency = null;
    target.settedFrequency = null;
    target.etInputTitle = null;
    target.tvPublish = null;
    target.gvVideoPic = null;
    target.rcyFileList = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    viewTvSetFrequency.setOnClickListener(null);
    viewTvSetFrequency = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewUploadPic.setOnClickListener(null);
    viewUploadPic = null;
    viewUploadVideo.setOnClickListener(null);
    viewUploadVideo = null;
    viewUploadVoice.setOnClickListener(null);
    viewUploadVoice = null;
    viewLlSetRemindTime.setOnClickListener(null);
    viewLlSetRemindTime = null;
  }
}
