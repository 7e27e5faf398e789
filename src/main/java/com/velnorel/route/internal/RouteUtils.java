package com.velnorel.route.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.TreeMap;

/**
 * 路由工具：解析目标Activity和URL查询参数
 */

public class RouteUtils {

    /**
     * The first activity that answers the intent, or null when none does.
     */
    public static ResolveInfo resolveActivity(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    /**
     * The uri's query parameters by name; an empty map when it has none.
     */
    public static TreeMap<String, String> getQueryParams(Uri uri) {
        TreeMap<String, String> map = new TreeMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }
}
