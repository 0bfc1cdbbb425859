package com.renvarex.vodrama.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 收集共享流
 *
 * @param collector 事件收集器
 */
suspend fun <T> Flow<T>.collectShareFlow(collector: FlowCollector<T>) {
    // Never returns normally, because a shared flow never completes; it suspends until the caller
    // is cancelled.
    collect(collector)
}

/** Collects in [scope] until the scope ends. */
fun <T> Flow<T>.collectShareFlow(scope: CoroutineScope, collector: FlowCollector<T>): Job =
    scope.launch { collectShareFlow(collector) }

/** Collects for the owner's whole lifecycle, from now until it is destroyed. */
fun <T> Flow<T>.collectShareFlow(owner: LifecycleOwner, collector: FlowCollector<T>): Job =
    collectShareFlow(owner.lifecycleScope, collector)

fun <T> LifecycleOwner.collectShareFlow(flow: Flow<T>, collector: FlowCollector<T>): Job =
    flow.collectShareFlow(this, collector)
