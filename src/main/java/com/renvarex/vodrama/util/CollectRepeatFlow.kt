package com.renvarex.vodrama.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.t_2
import androidx.lifecycle.u_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * 在指定 Lifecycle 状态下重复收集共享流。
 *
 * @param owner 提供生命周期的对象
 * @param state 触发重复收集的生命周期状态
 * @param flow 要收集的 SharedFlow
 * @param collector 事件收集器
 */
internal suspend fun repeatFlowCollect(
    owner: t_2,
    state: Lifecycle.State,
    flow: SharedFlow<Any>,
    collector: FlowCollector<Any>
) {
    u_2.h(owner, state) {
        // A shared flow never completes, so this collect ends only by cancellation; when the
        // function returns is up to u_2.h.
        flow.collect(collector)
    }
}
