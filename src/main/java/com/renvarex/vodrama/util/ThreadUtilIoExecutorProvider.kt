/*
 * Builds a new pool on each call that starts with no threads, has no thread limit, drops threads
 * idle for 60 seconds, and names them with "vod-io".
 */
package com.renvarex.vodrama.util

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * IO 线程池提供者
 *
 * 提供 IO 操作专用的可缓存线程池
 */
internal object ThreadUtilIoExecutorProvider : () -> java.util.concurrent.Executor {
    /**
     * A SynchronousQueue holds no tasks, so each submit either reuses an idle thread or starts a
     * new one.
     */
    override fun invoke(): java.util.concurrent.Executor = ThreadPoolExecutor(
        0,
        Int.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        NamedThreadFactory("vod-io")
    )
}
