/*
 * executeIO and runOnMain pass tasks to a shared instance's executor and handler, each built on
 * first access.
 */
package com.renvarex.vodrama.util

import android.os.Handler
import java.util.concurrent.Executor

/**
 * The IO executor and the main-thread handler.
 */
class ThreadUtil {
    val io: Executor by lazy(ThreadUtilIoExecutorProvider)
    val main: Handler by lazy(ThreadUtilMainHandlerProvider)

    fun executeIO(task: () -> Unit) = io.execute(task)

    fun runOnMain(task: () -> Unit) {
        // post queues the task even when called on the handler's own thread.
        main.post(task)
    }

    companion object {
        val instance: ThreadUtil by lazy(ThreadUtilInstanceFactory)
    }
}
