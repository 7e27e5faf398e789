package com.velnorel.route.internal.hooks;

import android.content.Context;

import com.velnorel.route.internal.Request;

/**
 * 拦截
 */

public interface Interceptor {

    /**
     * 拦截
     * @param request
     * @param context
     * @param callback
     */
    void intercept(Request request, Context context, InterceptorCallback callback);

}
