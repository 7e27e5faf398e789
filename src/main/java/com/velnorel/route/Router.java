package com.velnorel.route;

import android.app.Application;

import com.velnorel.route.internal.Dispatcher;
import com.velnorel.route.internal.Request;

/**
 * 路由处理
 */

public final class Router {

    private static volatile boolean initialized = false;

    // Singleton instance of Router
    private static volatile Router instance = null;

    /**
     * Get instance of router. Throws if init has not succeeded yet.
     */
    public static Router getInstance() {
        // getInstance throws until init has stored a true result from Dispatcher.init. Request
        // building and routing depend on that init.
        if (!initialized) {
            throw new RuntimeException("Use after init()!");
        }

        if (null == instance) {
            synchronized (Router.class) {
                if (null == instance) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the dispatcher once.
     * @param application
     */
    public static void init(Application application){
        // Dispatcher.init is only called while the flag is false, so repeated init calls do
        // nothing once it has returned true.
        if (!initialized){
            initialized =  Dispatcher.init(application);
        }
    }

    private Router() {
    }

    /**
     * Build a request for the given url
     */
    public Request createRequest(String url) {
        return Dispatcher.getInstance().createRequest(url);
    }

}
