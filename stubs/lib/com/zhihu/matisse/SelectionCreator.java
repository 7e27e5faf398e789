// Stand-in for Matisse's SelectionCreator: what the picker offers and how many may be picked.
// Original-size and toolbar options have no use in this plain grid picker and are only kept.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    /** The selection the picker screen shows. */
    public static SelectionCreator current;
    private final Activity activity;
    public final Set<MimeType> mimeTypes;
    public final List<Filter> filters = new ArrayList<>();
    public boolean countable, capture;
    public int maxSelectable = 1, orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public CaptureStrategy captureStrategy;
    public ImageEngine imageEngine;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Argument ignored; the library uses it to show only images or only videos.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) { return this; }
    public SelectionCreator countable(boolean countable) { this.countable = countable; return this; }
    public SelectionCreator capture(boolean enable) { capture = enable; return this; }
    public SelectionCreator originalEnable(boolean originalEnable) { return this; }
    public SelectionCreator autoHideToolbarOnSingleTap(boolean autoHide) { return this; }
    /**
     * No range check; the library throws IllegalArgumentException below 1.
     */
    public SelectionCreator maxSelectable(int max) { maxSelectable = max; return this; }
    public SelectionCreator maxOriginalSize(int maxOriginalSize) { return this; }
    public SelectionCreator restrictOrientation(int orientation) { this.orientation = orientation; return this; }
    public SelectionCreator gridExpectedSize(int size) { gridExpectedSize = size; return this; }

    public SelectionCreator addFilter(Filter filter) { filters.add(filter); return this; }
    public SelectionCreator captureStrategy(CaptureStrategy strategy) { captureStrategy = strategy; return this; }
    /**
     * No range check; the library throws IllegalArgumentException outside (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) { thumbnailScale = scale; return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { imageEngine = engine; return this; }

    /** Opens the picker; its result comes back to the activity's onActivityResult. */
    public void forResult(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
