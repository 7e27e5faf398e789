/*
 * Fills the ten @BindView fields of ClassInfoActivity and attaches debounced click listeners for
 * its three @OnClick methods. Two of the clicked views, members_part and update_group_members, are
 * also fields; transfer_manager is looked up only to receive a listener. Each clicked view is kept
 * in a private field so unbind can remove its listener after nulling the activity's fields.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.view.CircleImageView;

public class ClassInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a later unbind call sees null and throws.
     */
    private ClassInfoActivity target;

    @UiThread
    public ClassInfoActivity_ViewBinding(ClassInfoActivity target, View source) {
        this.target = target;

        View view;
        target.classHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'classHeader'", CircleImageView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        target.membersNum = Utils.findRequiredViewAsType(source, R.id.members_num, "field 'membersNum'", TextView.class);
        target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
        target.llHeaerMasterPart = Utils.findRequiredViewAsType(source, R.id.ll_heaer_master_part, "field 'llHeaerMasterPart'", LinearLayout.class);
        // Looked up once as a plain View, then cast for the field and reused for the listener; the
        // description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.members_part, "field 'membersPart' and method 'onMembersPartClicked'");
        target.membersPart = Utils.castView(view, R.id.members_part, "field 'membersPart'", LinearLayout.class);
        viewMembersPart = view;
        // DebouncingOnClickListener ignores further taps until the main thread runs the re-enable
        // posted by the first tap, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMembersPartClicked();
            }
        });
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
        // The update button's field and listener share this one lookup, the same pattern as
        // members_part.
        view = Utils.findRequiredView(source, R.id.update_group_members, "field 'updateGroupMembers' and method 'onUpdateGroupMembersClicked'");
        target.updateGroupMembers = Utils.castView(view, R.id.update_group_members, "field 'updateGroupMembers'", LinearLayout.class);
        viewUpdateGroupMembers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateGroupMembersClicked();
            }
        });
        // No field for this view, so only the method name appears in the description.
        view = Utils.findRequiredView(source, R.id.transfer_manager, "method 'onTransferManagerClicked'");
        viewTransferManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransferManagerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.classHeader = null;
        target.gradeName = null;
        target.membersNum = null;
        target.schoolName = null;
        target.className = null;
        target.llHeaerMasterPart = null;
        target.membersPart = null;
        target.headerView = null;
        target.flLoading = null;
        target.updateGroupMembers = null;

        // Removing each listener drops its reference to target; the stored views are then nulled.
        viewMembersPart.setOnClickListener(null);
        viewMembersPart = null;
        viewUpdateGroupMembers.setOnClickListener(null);
        viewUpdateGroupMembers = null;
        viewTransferManager.setOnClickListener(null);
        viewTransferManager = null;
    }

    /**
     * Held only for unbind; assigned in the constructor.
     */
    private View viewMembersPart;

    private View viewUpdateGroupMembers;

    private View viewTransferManager;
}
