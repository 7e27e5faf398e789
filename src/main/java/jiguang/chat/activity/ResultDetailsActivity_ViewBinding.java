/*
 * Connects ResultDetailsActivity to its layout. The constructor finds seven views by id in the
 * given root view: the header, avatar, name, time, content text, picture grid and voice list. It
 * casts each one to its declared type and assigns it to the matching activity field. unbind clears
 * the stored target first, then sets each of those fields to null.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.MyGridView;
import jiguang.chat.view.RoundImageView;

public class ResultDetailsActivity_ViewBinding implements Unbinder {
  private ResultDetailsActivity target;

  @UiThread
  public ResultDetailsActivity_ViewBinding(ResultDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so binding fails if
    // the layout lacks any of these views.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.timeOfDuration = Utils.findRequiredViewAsType(source, R.id.time_of_duration, "field 'timeOfDuration'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.gvPics = Utils.findRequiredViewAsType(source, R.id.gv_pics, "field 'gvPics'", MyGridView.class);
    target.rcyVoice = Utils.findRequiredViewAsType(source, R.id.rcy_voice, "field 'rcyVoice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultDetailsActivity target = this.target;
    // Calling unbind twice fails here, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.userProfile = null;
    target.name = null;
    target.timeOfDuration = null;
    target.content = null;
    target.gvPics = null;
    target.rcyVoice = null;
  }
}
