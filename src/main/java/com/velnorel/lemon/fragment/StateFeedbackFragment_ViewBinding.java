/*
 * Looks up the rcy_members RecyclerView from the layout root and stores it in the fragment's
 * rcyMembers field, and unbind sets that field back to null. unbind can run only once, because it
 * clears target and throws on a second call.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class StateFeedbackFragment_ViewBinding implements Unbinder {
    private StateFeedbackFragment target;


    @UiThread
    public StateFeedbackFragment_ViewBinding(StateFeedbackFragment target, View source) {
        this.target = target;

        // Throws if rcy_members is missing from the layout or is not a RecyclerView.
        target.rcyMembers = Utils.findRequiredViewAsType(source, R.id.rcy_members, "field 'rcyMembers'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StateFeedbackFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyMembers = null;

    }
}
