/*
 * Walks each cache directory depth first; a null external cache directory is skipped.
 */
package com.velnorel.lemon.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存文件: 删掉内部和外部缓存目录里的全部内容 (目录本身保留)。
 */
public class CacheCleaner {

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete removes a directory only when it is empty; for
            // a plain file listFiles returns null and the recursion stops.
            deleteContents(file);
            file.delete();
        }
    }
}
