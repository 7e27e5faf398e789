/*
 * Stores the running application in a static field once onCreate runs.
 */
package com.galtalin.baselib;

import android.app.Application;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
