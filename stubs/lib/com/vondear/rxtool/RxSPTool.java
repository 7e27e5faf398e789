// Stand-in for RxTool's RxSPTool: stores a string in SharedPreferences.
package com.vondear.rxtool;

import android.content.Context;

public class RxSPTool {
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
