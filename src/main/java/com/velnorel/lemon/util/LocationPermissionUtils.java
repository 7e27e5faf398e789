/*
 * Maps a permission request code to a permission name and checks whether fine location access is
 * missing.
 */
package com.velnorel.lemon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class LocationPermissionUtils {

    /**
     * 获取权限名称
     * @param permissionId 权限请求码
     * @return  权限名称
     */
    public static String getPermissionName(int permissionId) {
        String name = "";
        switch (permissionId) {
            // Only request code 100 is known and maps to ACCESS_FINE_LOCATION; every other code
            // gives an empty string.
            case 100:
                name = android.Manifest.permission.ACCESS_FINE_LOCATION;
                break;

            default:
                break;
        }

        return name;
    }
    /**
     * 当前定位权限是否拒绝
     */
    public static boolean isLocationPermissionDenied(Context context){
        // Any state other than PERMISSION_GRANTED counts as denied.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }
}
