// Stand-in for Bugly's entry point (crash report and upgrade service): a plain stand-in that lets the app start; it
// keeps the application context for the upgrade check and sends nothing anywhere.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
        Beta.context = context.getApplicationContext();
    }
}
