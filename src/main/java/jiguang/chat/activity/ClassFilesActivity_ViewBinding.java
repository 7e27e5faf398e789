/*
 * Assigns the three views that ClassFilesActivity marks with @BindView from its inflated layout,
 * failing at once if any id is missing, and clears them again in unbind.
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

public class ClassFilesActivity_ViewBinding implements Unbinder {
    private ClassFilesActivity target;

    @UiThread
    public ClassFilesActivity_ViewBinding(ClassFilesActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
        // flLoading is bound without a cast, as a plain View.
        target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassFilesActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyFileList = null;
        target.flLoading = null;
    }
}
