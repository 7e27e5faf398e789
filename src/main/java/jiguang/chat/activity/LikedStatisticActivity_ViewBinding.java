/*
 * Binds LikedStatisticActivity's two ButterKnife fields. The constructor looks up header_view and
 * rcy_user in the source view and casts them to their field types; findRequiredViewAsType is given
 * each field's name for its error message. unbind clears both fields and throws if it is called a
 * second time.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class LikedStatisticActivity_ViewBinding implements Unbinder {
  private LikedStatisticActivity target;

  @UiThread
  public LikedStatisticActivity_ViewBinding(LikedStatisticActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'rcyUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikedStatisticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyUser = null;
  }
}
