package jiguang.chat.utils;

import android.content.pm.PackageManager;

/**
 * Reads the grant results of a permission request.
 */
public class PermissionUtils {

    /**
     * True when every permission was granted; false for an empty result (a cancelled request).
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean isGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }
}
