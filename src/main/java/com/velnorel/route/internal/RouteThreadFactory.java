/*
 * Names threads Route-1, Route-2 and so on from an atomic counter that is safe across threads, and
 * marks each one daemon so it does not keep the JVM alive.
 */
package com.velnorel.route.internal;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 路由线程工厂
 */

public class RouteThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "Route-" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
