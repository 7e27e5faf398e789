/*
 * Binds EditNoticeActivity's input bar, header and progress bar fields from the inflated layout,
 * then nulls them on unbind. A layout missing any of these ids makes ButterKnife throw during
 * construction.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.PublishNoticeKeyBorad;
import com.galtalin.baselib.views.HeaderView;

import jiguang.chat.view.FlikerProgressBar;

public class EditNoticeActivity_ViewBinding implements Unbinder {
    private EditNoticeActivity target;

    @UiThread
    public EditNoticeActivity_ViewBinding(EditNoticeActivity target, View source) {
        this.target = target;

        target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", PublishNoticeKeyBorad.class);
        target.mHeadView= Utils.findRequiredViewAsType(source,R.id.header_view,"field 'mHeadView'",HeaderView.class);
        target.flikerbar=Utils.findRequiredViewAsType(source,R.id.flikerbar,"field 'flikerbar'",FlikerProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNoticeActivity target = this.target;
        // Clearing target makes unbind a one-time call; a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ekBar = null;
        target.mHeadView=null;
        target.flikerbar=null;
    }
}
