/*
 * Builds Glide RequestOptions from drawable ids. Every variant starts from getRequestOptions,
 * which sets the placeholder and the error image, and adds at most one sizing or transform step.
 * createOptions, buildOptions, createAvatarOptions and createGroupOptions return the same options
 * as the base overloads.
 */
package com.galtalin.baselib.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request options used across the app: a placeholder and an error image, and optionally a
 * size (a size of 0 or less keeps the view's size).
 */
public class GlideUtils {

    public static RequestOptions getRequestOptions(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    public static RequestOptions getRequestOptions(int placeholder, int error, int size) {
        RequestOptions options = getRequestOptions(placeholder, error);
        // override(size) asks Glide for a size-by-size image; a size of 0 or -1 leaves the options
        // unsized, so the target's own size is used.
        return size > 0 ? options.override(size) : options;
    }

    public static RequestOptions createOptions(int placeholder, int error) {
        return getRequestOptions(placeholder, error);
    }

    public static RequestOptions createOptions(int placeholder, int error, int size) {
        return getRequestOptions(placeholder, error, size);
    }

    public static RequestOptions buildOptions(int placeholder, int error, int size) {
        return getRequestOptions(placeholder, error, size);
    }

    public static RequestOptions createAvatarOptions(int placeholder, int error) {
        return getRequestOptions(placeholder, error);
    }

    public static RequestOptions createGroupOptions(int placeholder, int error) {
        return getRequestOptions(placeholder, error);
    }

    public static RequestOptions getSizedCenterCropOptions(int placeholder, int error, int size) {
        // centerCrop fills the target and crops the overflow; when size is positive, the target is
        // the size-by-size square.
        return getRequestOptions(placeholder, error, size).centerCrop();
    }

    public static RequestOptions getNoTransformOptions(int placeholder, int error) {
        return getRequestOptions(placeholder, error).dontTransform();
    }

    /**
     * Loads the image at its original size, for full-screen viewing.
     */
    public static RequestOptions getLargeSizeOptions(int placeholder, int error) {
        // Target.SIZE_ORIGINAL makes Glide decode at the source's own pixel size rather than the
        // view's size.
        return getRequestOptions(placeholder, error).override(Target.SIZE_ORIGINAL);
    }

    /**
     * Rounds the corners by radiusDp.
     */
    public static RequestOptions loadRoundedImage(Context context, int placeholder, float radiusDp) {
        // Converts dp to pixels, rounding to the nearest pixel; for example, 4 dp at density 2.75
        // gives 11.0 plus 0.5, which truncates to 11.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // Math.max keeps the radius at least 1 pixel, because RoundedCorners requires a positive
        // radius; the placeholder is also used as the error image.
        return getRequestOptions(placeholder, placeholder).transform(new RoundedCorners(Math.max(radius, 1)));
    }
}
