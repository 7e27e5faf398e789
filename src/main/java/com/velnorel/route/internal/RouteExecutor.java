/*
 * Lazily created, process-wide thread pool that runs routing work such as interceptor handoffs.
 * Its core size is the CPU count plus one (8 CPUs give 9), its maximum is 20, and idle non-core
 * threads end after 30 seconds. A SynchronousQueue holds no tasks, so each execute hands its task
 * to an idle or new thread. With 20 threads busy, the default rejection policy throws
 * RejectedExecutionException.
 */
package com.velnorel.route.internal;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：异步执行
 */

public class RouteExecutor extends ThreadPoolExecutor {

    private static volatile RouteExecutor instance;
    private static final int corePoolSize;
    private static final int maxPoolSize;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        corePoolSize = cpuCount;
        maxPoolSize = corePoolSize + 1;
    }

    private RouteExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                           TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public static RouteExecutor getInstance() {
        if (instance == null) {
            synchronized (RouteExecutor.class) {
                if (instance == null) {
                    instance = new RouteExecutor(maxPoolSize, 20, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new RouteThreadFactory());
                }
            }
        }
        return instance;
    }

}
