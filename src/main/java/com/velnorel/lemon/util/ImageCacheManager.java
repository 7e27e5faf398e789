/*
 * Clears Glide's image caches and deletes the cache folder on disk. clearAllCache clears the disk
 * cache, then the memory cache, then removes the image_manager_disk_cache folder under the
 * external cache directory. Because the disk clear runs on a new thread when called from the main
 * thread, the folder deletion can overlap with it.
 */
package com.velnorel.lemon.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheManager {
    private static ImageCacheManager instance = null;

    /**
     * The instance is created lazily on first use, and the same instance is returned after that.
     */
    public static ImageCacheManager getInstance() {
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * 递归删除文件
     * @param pathStr 文件路径
     * @param isDeleteSelf 是否删除自身
     */
    private void deleteFile(String pathStr, boolean isDeleteSelf) {
        if (TextUtils.isEmpty(pathStr)) {
            return;
        }

        try {
            File file = new File(pathStr);
            if (file.isDirectory()) { // 如果是目录
                File[] files = file.listFiles();
                // Children are always deleted first and with isDeleteSelf set to true, so the
                // whole subtree is emptied before this directory is looked at.
                for (File childFile : files) {
                    deleteFile(childFile.getAbsolutePath(), true);
                }
            }
            if (isDeleteSelf) { // 如果是要删除自身的话
                if (file.isDirectory()) { // 文件夹
                    // A directory is removed only if it is empty after its children are deleted.
                    // If any child could not be deleted, the directory stays.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                } else { // 文件
                    file.delete();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide's disk cache clearing has to run off the main thread, which this branch provides.
     */
    public void clearDiskCache(Context context) {
        try {
            // On the main thread, clearDiskCache runs on a new thread started here. On any other
            // thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This has to run on the main thread; called from any other thread it does nothing.
     */
    public void clearMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { // 只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有的缓存
     */
    public void clearAllCache(Context context) {
        clearDiskCache(context);
        clearMemoryCache(context);
        // The folder path is built from the external cache directory and the default Glide folder
        // name, and its files are removed whether or not the disk clear has finished.
        String diskCachePath = context.getExternalCacheDir() + File.separator + "image_manager_disk_cache";
        deleteFile(diskCachePath, true);
    }
}
