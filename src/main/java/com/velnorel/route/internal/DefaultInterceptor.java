/*
 * Passes each request straight back through its callback on a RouteExecutor pool thread, so
 * routing goes on off the caller's thread and intercept returns before navigation starts.
 */
package com.velnorel.route.internal;

import android.content.Context;

import com.velnorel.route.internal.hooks.Interceptor;
import com.velnorel.route.internal.hooks.InterceptorCallback;

/**
 * 拦截默认处理，最终回调还是Request
 */

public class DefaultInterceptor implements Interceptor {

    @Override
    public void intercept(final Request request, Context context, final InterceptorCallback callback) {
        RouteExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                callback.proceed(request);
            }
        });
    }
}
