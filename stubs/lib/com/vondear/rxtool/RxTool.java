// Stand-in for RxTool's RxTool: keeps the application context for the tools that take none.
package com.vondear.rxtool;

import android.content.Context;

public class RxTool {
    private static Context context;

    /** init(Context), called once by the Application. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
