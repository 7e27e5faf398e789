/*
 * Connects a GroupAlbumActivity to its layout. The constructor finds the header, the large picture
 * and the grid and stores them on the activity. It also attaches debounced click listeners that
 * call onViewClicked, onDeleteCurrentPicClicked and onSetGroupPicClicked. The delete and set
 * buttons are looked up only to attach listeners, so the activity has no fields for them. unbind
 * clears the three fields, detaches the three listeners and throws if it is called a second time.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.view.MyGridView;

public class GroupAlbumActivity_ViewBinding implements Unbinder {
    private GroupAlbumActivity target;

    /**
     * These three views are kept only so unbind can remove their listeners.
     */
    private View groupPicView;
    private View deleteCurrentPicView;
    private View setGroupPicView;

    @UiThread
    public GroupAlbumActivity_ViewBinding(GroupAlbumActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'",HeaderView.class);
        // The description names both the field and the method; Butter Knife uses it in the error
        // it raises when the id is missing.
        View groupPic = Utils.findRequiredView(source,R.id.group_pic, "field 'groupPic' and method 'onViewClicked'");
        target.groupPic = Utils.castView(groupPic,R.id.group_pic,"field 'groupPic'",ImageView.class);
        groupPicView=groupPic;
        groupPic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.gvGroupPic = Utils.findRequiredViewAsType(source, R.id.gv_group_pic, "field 'gvGroupPic'",MyGridView.class);
        View deleteCurrentPic = Utils.findRequiredView(source, R.id.delete_current_pic, "method 'onDeleteCurrentPicClicked'");
        deleteCurrentPicView=deleteCurrentPic;
        deleteCurrentPic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteCurrentPicClicked();
            }
        });
        View setGroupPic = Utils.findRequiredView(source, R.id.set_group_pic, "method 'onSetGroupPicClicked'");
        setGroupPicView=setGroupPic;
        setGroupPic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetGroupPicClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAlbumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a repeated unbind fail at the check above.
        this.target = null;

        target.headerView = null;
        target.groupPic = null;
        target.gvGroupPic = null;

        groupPicView.setOnClickListener(null);
        groupPicView = null;
        deleteCurrentPicView.setOnClickListener(null);
        deleteCurrentPicView = null;
        setGroupPicView.setOnClickListener(null);
        setGroupPicView = null;
    }
}
