/*
 * Checks whether any of a set of runtime permissions is denied, using the application context.
 */
package com.velnorel.lemon.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private Context context;
    public PermissionChecker(Context context) {
        // The application context is stored instead of the passed one, so the checker does not
        // keep a reference to an Activity.
        this.context = context.getApplicationContext();
    }
    private boolean isPermissionDenied(String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED);
    }

    /**
     * Returns true at the first denied permission and false when every permission is granted or
     * when none are passed.
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {return true;}
        }
        return false;
    }
}
