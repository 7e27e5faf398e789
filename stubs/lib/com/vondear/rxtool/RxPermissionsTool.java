// Stand-in for RxTool's RxPermissionsTool: collects permissions, then requests
// those not granted yet; the answer comes to the activity's onRequestPermissionsResult.
package com.vondear.rxtool;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsTool {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermission(String permission) {
            if (!RxDeviceTool.checkPermission(activity, permission)) {
                permissions.add(permission);
            }
            return this;
        }

        public void initPermission() {
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 1);
            }
        }
    }
}
