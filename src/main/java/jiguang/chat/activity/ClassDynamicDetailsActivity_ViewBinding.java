/*
 * Connects the views of ClassDynamicDetailsActivity's layout to that activity's fields and routes
 * taps on the head_master_part view to its onViewClicked method. The constructor does every lookup
 * once, up front. unbind later clears the same fields and detaches the one click listener, so the
 * constructor and unbind must be kept in step whenever a field is added or removed.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.MyGridView;

public class ClassDynamicDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; setting it to null there is what makes a second unbind call fail.
     */
    private ClassDynamicDetailsActivity target;

    @UiThread
    public ClassDynamicDetailsActivity_ViewBinding(ClassDynamicDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
        target.tvUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tvUnreadNum'", TextView.class);
        // Looked up once as a plain View so the same instance serves both the cast field and the
        // click listener; the description names both uses so a missing view reports which binding
        // needed it.
        view = Utils.findRequiredView(source, R.id.head_master_part, "field 'headerMasterPart' and method 'onViewClicked'");
        target.headerMasterPart = Utils.castView(view, R.id.head_master_part, "field 'headerMasterPart'", LinearLayout.class);
        // Kept so unbind can remove the listener, which holds a reference to target.
        viewHeaderMasterPart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.gvFiles = Utils.findRequiredViewAsType(source, R.id.gv_files, "field 'gvFiles'", MyGridView.class);
        target.rcyFileList = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'rcyFileList'", RecyclerView.class);
        target.sendUserAndTime = Utils.findRequiredViewAsType(source, R.id.send_user_and_time, "field 'sendUserAndTime'", TextView.class);
        // Bound as a plain View with no cast, so any view type under that id is accepted.
        target.llSttachment = Utils.findRequiredView(source, R.id.ll_sttachment, "field 'llSttachment'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDynamicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.tvTitle = null;
        target.tvReadNum = null;
        target.tvUnreadNum = null;
        target.headerMasterPart = null;
        target.tvContent = null;
        target.gvFiles = null;
        target.rcyFileList = null;
        target.sendUserAndTime = null;
        target.llSttachment = null;

        viewHeaderMasterPart.setOnClickListener(null);
        viewHeaderMasterPart = null;
    }

    private View viewHeaderMasterPart;
}
