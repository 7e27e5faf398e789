/*
 * Turns a url into a Request and launches the activity that the request resolves to. init must run
 * first: it stores the application as the fallback context and sets the flag that getInstance
 * checks. route sends a request that has a uri through its interceptor, whose callback calls
 * realStart, or straight to realStart when there is no interceptor. realStart builds a VIEW
 * intent, resolves it and posts the launch to the main thread. With an interceptor, the launch
 * happens after route has already returned null.
 */
package com.velnorel.route.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velnorel.route.internal.hooks.Interceptor;
import com.velnorel.route.internal.hooks.InterceptorCallback;
import com.velnorel.route.internal.hooks.Logger;
import com.velnorel.route.internal.hooks.NavigationOptions;
import com.velnorel.route.logging.LogPrinter;

/**
 *  路由转发
 */

public class Dispatcher {

    /**
     * Set only by init. getInstance throws until then.
     */
    private static volatile boolean initialized =
            false;   // Help U judge router has been initialed before use.

    // Singleton instance of Dispatcher
    private static volatile Dispatcher instance = null;

    // Context for get application-info
    private static Context appContext;

    /**
     * Package-visible so that Request logs through the same printer.
     */
    static Logger logger = new LogPrinter("Route");


    /**
     * Double-checked locking. Because instance is volatile, a thread that skips the lock still
     * sees a fully constructed Dispatcher.
     */
    public static Dispatcher getInstance() {
        if (!initialized) {
            throw new RuntimeException("Use after init()!");
        }

        if (null == instance) {
            synchronized (Dispatcher.class) {
                if (null == instance) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }


    /**
     * Always returns true. A second call replaces appContext with the application it is given.
     */
    public static synchronized boolean init(Application application) {
            appContext = application;
            logger.info("Route", "ARouter init success!");
            initialized = true;
            return true;
    }

    private Dispatcher() {
    }

    private Object realStart(final Context context, final Request request, final int requestCode, NavigationOptions options) {
        logger.debug("Route", "realStart request:" + request.toString() +
                ",uri:" + request.getUri().getScheme() +
                "," + request.getUri().getPath()
        + "," + request.getUri().getHost());
        // A null context falls back to the application context, which is not an Activity, so the
        // launch takes the NEW_TASK branch below.
        final Context activityContext = context == null ? appContext : context;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(request.getUri());
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getFlags());

        // Unless escape is allowed, setPackage limits resolution to this app's own activities, so
        // a url that only another app handles resolves to nothing.
        if (!request.isAllowEscape()){
            intent.setPackage(activityContext.getApplicationContext().getPackageName());
        }

        if (!TextUtils.isEmpty(request.getCategory())) {
            intent.addCategory(request.getCategory());
        }

        // Resolution runs on the calling thread, which is a pool thread when an interceptor ran.
        // The explicit class name then pins the launch to the activity that was resolved.
        final ResolveInfo resolveInfo = RouteUtils.resolveActivity(activityContext, intent);
        if (null != resolveInfo) {
            intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            // The launch and any finish run on the main thread. realStart returns before they
            // happen.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!(activityContext instanceof Activity)) {
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a
                        // non-Activity context. On this path the requestCode, finishing and
                        // animations are not applied.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextCompat.startActivities(activityContext,new Intent[]{intent});
                    }
                    ComponentName componentName =  intent.getComponent();
                    if (activityContext instanceof Activity){
                        // Skips the launch when the target is the current activity's own
                        // component, so routing to the screen already shown does not stack a copy
                        // of it.
                        if (!((Activity)activityContext).getComponentName().equals(componentName)) {
                            // Only positive codes start for result. Request.start passes -1, which
                            // gives a plain start.
                            if (requestCode > 0) {
                                ActivityCompat.startActivityForResult(((Activity) activityContext), intent, requestCode, request.getActivityOptions());
                            } else {
                                logger.debug("Route", " real StartActivity!");
                                ActivityCompat.startActivity(activityContext, intent, request.getActivityOptions());

                            }
                            // Request.navigate sets this flag: the current activity closes so the
                            // new one answers the current activity's caller.
                            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
                                ((Activity) activityContext).finish();
                            }
                            // Both animations must be positive. Request defaults them to -1, so
                            // the transition is overridden only when both are set.
                            if (request.getEnterAnim() > 0 && request.getExitAnim() > 0) {
                                ((Activity) activityContext).overridePendingTransition(request.getEnterAnim(), request.getExitAnim());
                            }
                        }else {
                            logger.debug("Route"," real StartActivityComponentName equals targetComponentName!");
                        }
                    }
                }
            });
        } else {
            logger.debug("Route", " ResolveInfo targetActivity is null");
        }
        return null;
    }

    public Request createRequest(String url) {
        // A null url and an empty url both throw here, before Uri.parse is reached.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("Parameter url is invalid!");
        }
        return new Request(url, Uri.parse(url));
    }


    /**
     * Routes the request, through its interceptor when it has one.
     * @param context
     * @param request
     * @param requestCode
     * @return
     */
    protected Object route(final Context context, final Request request, final int requestCode, final NavigationOptions options) {
        // A null uri is logged and dropped. This check also keeps the uri calls in realStart's log
        // line from reaching null.
        if (request.getUri() == null) {
            logger.info("Route", "Failed by null uri");
            // No uri, no dispatcher
            return null;
        } else {
            Interceptor interceptor = request.getInterceptor();
            if (null != interceptor) {
                // The callback may run later on another thread. It hands realStart the Request r
                // that the interceptor passes back, which is not necessarily the original request.
                interceptor.intercept(request, context, new InterceptorCallback() {
                    @Override
                    public void proceed(Request r) {
                        realStart(context, r, requestCode,options);
                    }
                });
            } else {
                //immediately
                return realStart(context, request, requestCode,options);
            }
            // An intercepted route always returns null, because the launch has not happened yet.
            return null;
        }
    }

}
