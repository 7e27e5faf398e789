/*
 * Connects a GalleryActivity to the views of its inflated layout. The constructor finds the
 * header, the RecyclerView and the remove icon in source, stores them on the target, and sends
 * clicks on the icon to target.onViewClicked through a debounced listener. Call unbind exactly
 * once after the constructor; it clears those fields and the listener.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    /**
     * Kept only so unbind can detach the click listener after the target's field is cleared.
     */
    private View reomveIconView;

    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'",HeaderView.class);
        target.rcyGallery = Utils.findRequiredViewAsType(source, R.id.rcy_gallery, "field 'rcyGallery'",RecyclerView.class);
        // If the id is missing from the layout, Butter Knife raises an error that includes this
        // description.
        View reomveIcon = Utils.findRequiredView(source, R.id.reomve_icon, "field 'reomveIcon' and method 'onViewClicked'");
        target.reomveIcon = Utils.castView(reomveIcon,R.id.reomve_icon,"field 'reomveIcon'",TextView.class);
        reomveIconView=reomveIcon;
        reomveIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyGallery = null;
        target.reomveIcon = null;

        reomveIconView.setOnClickListener(null);
        reomveIconView = null;
    }
}
