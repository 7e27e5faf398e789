package jiguang.chat.application;

import android.app.Application;
import android.content.Context;

import com.velnorel.route.Router;

/**
 * Application base of the chat module. It starts the router and keeps the application context
 * for the helpers that have none passed in (AppConfig, UserManager, ImageUtils).
 */
public class JGApplication extends Application {

    private static Context context;

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Router.init(this);
    }
}
