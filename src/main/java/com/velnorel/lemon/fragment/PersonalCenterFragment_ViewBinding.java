/*
 * Binds the personal-center fragment to its layout. The constructor looks up each required view in
 * the given root and stores it in the fragment's fields. On fifteen of those views it installs a
 * debounced click listener that passes the clicked view to the fragment's single onViewClicked
 * handler. The same fifteen views are also kept in this object's own fields, so unbind can later
 * detach their listeners. unbind may run only once after construction: it clears the fragment's
 * view fields and the listeners, and a second call throws.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.RoundImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields get filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private PersonalCenterFragment target;

    /**
     * One reference per clickable view, held here so unbind can still remove each listener after
     * the fragment's own fields have been cleared.
     */
    private View personalCenterHeadView;
    private View personalNameView;
    private View helpCenterView;
    private View checkUpdateView;
    private View modifyPasswordView;
    private View roleManagementView;
    private View studentManagementView;
    private View qrCodeView;
    private View personalDetailsView;
    private View switchAccountView;
    private View logoutView;
    private View personalInfoView;
    private View aboutXiaomengView;
    private View clearCacheView;
    private View dataRepoterView;

    /**
     * Must run on the UI thread with the fragment's inflated root as source. Each findRequiredView
     * call throws when its id is absent from source, and the quoted description names the field
     * and method in that error. A layout lacking any of these ids therefore fails here, at bind
     * time, rather than later.
     */
    @UiThread
    public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
        this.target = target;

        View view;
        // Bound with no cast and no listener, so the fragment receives it as a plain View.
        target.personal_head_layout = Utils.findRequiredView(source, R.id.personal_head_layout, "field 'personal_head_layout'");
        // This id is bound to both a field and a listener; castView checks that the view is a
        // RoundImageView and throws otherwise.
        view = Utils.findRequiredView(source, R.id.personal_center_head, "field 'personal_center_head' and method 'onViewClicked'");
        target.personal_center_head = Utils.castView(view, R.id.personal_center_head, "field 'personal_center_head'", RoundImageView.class);
        personalCenterHeadView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its next
        // posted task, so a quick double tap calls onViewClicked once. Every listener here passes
        // the view itself, leaving the fragment to tell the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_name, "field 'personal_name' and method 'onViewClicked'");
        target.personal_name = Utils.castView(view, R.id.personal_name, "field 'personal_name'", TextView.class);
        personalNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only text views, found and cast in one step, with no click handling.
        target.personal_department = Utils.findRequiredViewAsType(source, R.id.personal_department, "field 'personal_department'", TextView.class);
        target.personal_phone = Utils.findRequiredViewAsType(source, R.id.personal_phone, "field 'personal_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.help_center, "field 'help_center' and method 'onViewClicked'");
        // Stored without a cast, so the fragment field takes the view as whatever View type the
        // layout declares.
        target.help_center = view;
        helpCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_xiaomeng, "field 'about_xiaomeng' and method 'onViewClicked'");
        target.about_xiaomeng = view;
        aboutXiaomengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update, "field 'check_update' and method 'onViewClicked'");
        target.check_update = view;
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Version and update-flag labels are display-only, so unbind only nulls them.
        target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
        target.app_update_flag = Utils.findRequiredViewAsType(source, R.id.app_update_flag, "field 'app_update_flag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_password, "field 'modify_password' and method 'onViewClicked'");
        target.modify_password = view;
        modifyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment field is roleManagement while the layout id is role_management; renaming
        // either side must keep this pairing, and the same holds for the camelCase fields below.
        view = Utils.findRequiredView(source, R.id.role_management, "field 'roleManagement' and method 'onViewClicked'");
        target.roleManagement = view;
        roleManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.student_management, "field 'studentManagement' and method 'onViewClicked'");
        target.studentManagement = view;
        studentManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.QR_code, "field 'QR_code' and method 'onViewClicked'");
        target.QR_code = view;
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_details, "field 'personalDetails' and method 'onViewClicked'");
        target.personalDetails = view;
        personalDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_account, "field 'switchAccount' and method 'onViewClicked'");
        target.switchAccount = view;
        switchAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
        target.logout = view;
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_info, "field 'personalInfo' and method 'onViewClicked'");
        target.personalInfo = view;
        personalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
        target.clearCache = view;
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.data_repoter, "field 'dataRepoter' and method 'onViewClicked'");
        target.dataRepoter = view;
        dataRepoterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copies target into a local and clears this.target before any other work, so a second call
     * hits the null check and throws instead of touching fields that are already cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every fragment view field, including the display-only ones that have no listener,
        // so the fragment holds no views once its layout is torn down.
        target.personal_head_layout = null;
        target.personal_center_head = null;
        target.personal_name = null;
        target.personal_department = null;
        target.personal_phone = null;
        target.help_center = null;
        target.about_xiaomeng = null;
        target.check_update = null;
        target.app_version = null;
        target.app_update_flag = null;
        target.modify_password = null;
        target.roleManagement = null;
        target.studentManagement = null;
        target.QR_code = null;
        target.personalDetails = null;
        target.switchAccount = null;
        target.logout = null;
        target.personalInfo = null;
        target.clearCache = null;
        target.dataRepoter = null;

        // Each clickable view drops its listener before its reference is cleared. Each anonymous
        // listener captures the fragment, so leaving it attached would keep the fragment reachable
        // from the view.
        personalCenterHeadView.setOnClickListener(null);
        personalCenterHeadView = null;
        personalNameView.setOnClickListener(null);
        personalNameView = null;
        helpCenterView.setOnClickListener(null);
        helpCenterView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        modifyPasswordView.setOnClickListener(null);
        modifyPasswordView = null;
        roleManagementView.setOnClickListener(null);
        roleManagementView = null;
        studentManagementView.setOnClickListener(null);
        studentManagementView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        personalDetailsView.setOnClickListener(null);
        personalDetailsView = null;
        switchAccountView.setOnClickListener(null);
        switchAccountView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        personalInfoView.setOnClickListener(null);
        personalInfoView = null;
        aboutXiaomengView.setOnClickListener(null);
        aboutXiaomengView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        dataRepoterView.setOnClickListener(null);
        dataRepoterView = null;
    }
}
