/*
 * Attaches debounced click handlers to the take-photo, publish-notice and close views of
 * UpdateGroupNoticeActivity. Each view is kept so unbind can detach it, and no activity fields are
 * set.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class UpdateGroupNoticeActivity_ViewBinding implements Unbinder {
    private UpdateGroupNoticeActivity target;

    private View takePhotoView;
    private View publishNoticeView;
    private View closeView;

    @UiThread
    public UpdateGroupNoticeActivity_ViewBinding(final UpdateGroupNoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so all three views must
        // exist.
        view = Utils.findRequiredView(source, R.id.ll_take_photoes, "method 'onLlTakePhotoesClicked'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlTakePhotoesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish_notice, "method 'onLlPublishNoticeClicked'");
        publishNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlPublishNoticeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the first unbind passes; a second one throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops clicks from reaching the activity after it is destroyed.
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        publishNoticeView.setOnClickListener(null);
        publishNoticeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
