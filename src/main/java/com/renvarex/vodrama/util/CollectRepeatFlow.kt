package com.renvarex.vodrama.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 在指定 Lifecycle 状态下重复收集共享流。
 *
 * @param owner 提供生命周期的对象
 * @param state 触发重复收集的生命周期状态
 * @param flow 要收集的 SharedFlow
 * @param collector 事件收集器
 */
internal suspend fun <T> repeatFlowCollect(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<T>,
    collector: FlowCollector<T>
) {
    owner.repeatOnLifecycle(state) {
        // A shared flow never completes, so this collect ends only by cancellation; it restarts
        // each time the owner comes back to [state].
        flow.collect(collector)
    }
}

fun <T> Flow<T>.collectRepeatFlow(owner: LifecycleOwner, state: Lifecycle.State, collector: FlowCollector<T>): Job =
    owner.lifecycleScope.launch { repeatFlowCollect(owner, state, this@collectRepeatFlow, collector) }

fun <T> LifecycleOwner.collectRepeatFlow(flow: Flow<T>, state: Lifecycle.State, collector: FlowCollector<T>): Job =
    flow.collectRepeatFlow(this, state, collector)
