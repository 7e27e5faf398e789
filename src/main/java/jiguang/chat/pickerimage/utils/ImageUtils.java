/*
 * Every method except isEmpty returns getFullUrl(path), which hands the path to
 * ApiUrls.resolveUrl. The other names are aliases with the same result, so changing getFullUrl
 * changes all of them at once. isEmpty is a plain TextUtils check.
 */
package jiguang.chat.pickerimage.utils;

import android.text.TextUtils;

import jiguang.chat.api.ApiUrls;

/**
 * Image and file addresses. The server returns paths relative to the region's base URL; these
 * helpers make them absolute (see ApiUrls.resolveUrl). Empty paths and full URLs come back as given.
 */
public class ImageUtils {

    public static boolean isEmpty(String str) {
        // True for both null and "".
        return TextUtils.isEmpty(str);
    }

    public static String getFullUrl(String path) {
        // The only method that resolves anything; all the aliases below go through it.
        return ApiUrls.resolveUrl(path);
    }

    public static String resolveUrl(String path) {
        return getFullUrl(path);
    }

    public static String toFullUrl(String path) {
        return getFullUrl(path);
    }

    public static String formatUrl(String path) {
        return getFullUrl(path);
    }

    public static String getFileUrl(String path) {
        return getFullUrl(path);
    }

    public static String toServerUrl(String path) {
        return getFullUrl(path);
    }

    public static String getImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String getFullImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String getImageUri(String path) {
        return getFullUrl(path);
    }

    public static String toImageUrl(String path) {
        return getFullUrl(path);
    }

    public static String getThumbnailUrl(String path) {
        return getFullUrl(path);
    }

    public static String getAvatarUrl(String path) {
        return getFullUrl(path);
    }

    public static String getAvatarPath(String path) {
        return getFullUrl(path);
    }

    public static String getGroupAvatarUrl(String path) {
        return getFullUrl(path);
    }

    public static String normalizeImagePath(String path) {
        return getFullUrl(path);
    }
}
