/*
 * Two small static helpers: one returns the installed version name, the other returns a new xUtils
 * HttpUtils on each call.
 */
package com.velnorel.lemon.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.lidroid.xutils.HttpUtils;

/**
 * 应用信息和网络请求工具
 */
public class AppUtils {

    public static String getAppVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }

    public static HttpUtils getHttpUtils() {
        return new HttpUtils();
    }
}
