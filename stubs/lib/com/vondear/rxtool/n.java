// Stand-in for RxTool's RxSPTool (obfuscated as n): stores a string in SharedPreferences.
package com.vondear.rxtool;

import android.content.Context;

public class n {
    /** putString(Context, key, value) */
    public static void a(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
