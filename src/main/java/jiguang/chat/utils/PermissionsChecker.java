package jiguang.chat.utils;

import android.app.Activity;

import com.velnorel.lemon.util.PermissionChecker;

/**
 * Tells whether any of some permissions is not granted yet: PermissionChecker under the name the
 * chat module's callers use.
 */
public class PermissionsChecker extends PermissionChecker {

    public PermissionsChecker(Activity activity) {
        super(activity);
    }

    public boolean lacksPermissions(String... permissions) {
        return hasDeniedPermission(permissions);
    }
}
