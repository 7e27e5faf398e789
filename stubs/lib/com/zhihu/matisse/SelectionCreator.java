// Stand-in for Matisse's SelectionCreator: what the picker offers and how many may be picked.
// Obfuscated setters: a/b/c/d/e(boolean) = showSingleMediaType / countable / capture /
// originalEnable / autoHideToolbarOnSingleTap; a/b/c/d(int) = maxSelectable / maxOriginalSize /
// restrictOrientation / gridExpectedSize; e(int) = forResult; a(Filter) = addFilter,
// a(CaptureStrategy) = captureStrategy, a(float) = thumbnailScale, a(ImageEngine) = imageEngine.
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

    public SelectionCreator a(boolean showSingleMediaType) { return this; }
    public SelectionCreator b(boolean countable) { this.countable = countable; return this; }
    public SelectionCreator c(boolean enable) { capture = enable; return this; }
    public SelectionCreator d(boolean originalEnable) { return this; }
    public SelectionCreator e(boolean autoHide) { return this; }
    public SelectionCreator a(int max) { maxSelectable = max; return this; }
    public SelectionCreator b(int maxOriginalSize) { return this; }
    public SelectionCreator c(int orientation) { this.orientation = orientation; return this; }
    public SelectionCreator d(int size) { gridExpectedSize = size; return this; }

    public SelectionCreator addFilter(Filter filter) { filters.add(filter); return this; }
    public SelectionCreator a(Filter filter) { return addFilter(filter); }
    public SelectionCreator captureStrategy(CaptureStrategy strategy) { captureStrategy = strategy; return this; }
    public SelectionCreator a(CaptureStrategy strategy) { return captureStrategy(strategy); }
    public SelectionCreator thumbnailScale(float scale) { thumbnailScale = scale; return this; }
    public SelectionCreator a(float scale) { return thumbnailScale(scale); }
    public SelectionCreator imageEngine(ImageEngine engine) { imageEngine = engine; return this; }
    public SelectionCreator a(ImageEngine engine) { return imageEngine(engine); }

    /** Opens the picker; its result comes back to the activity's onActivityResult. */
    public void e(int requestCode) {
        current = this;
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
