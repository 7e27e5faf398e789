package com.velnorel.route.internal.hooks;

import com.velnorel.route.internal.Request;

/**
 * 描述：拦截处理回调
 */

public interface InterceptorCallback {

    /**
     * 处理完执行
     * @param request
     */
    void proceed(Request request);

}
