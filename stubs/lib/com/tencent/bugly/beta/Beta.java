// Stand-in for Bugly's upgrade service: there is no upgrade server here, so it never has an upgrade; a check that the
// user starts says the app is already the latest version.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

public class Beta {

    public static boolean autoCheckUpgrade = true;
    /** Set by Bugly.init. */
    public static Context context;

    /** The latest version the server offers: none. */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    /** A check the user starts. */
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    /** isManual: started by the user; isSilence: tell nothing. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && context != null) {
            Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
