package com.renvarex.vodrama.util

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 将 MutableSharedFlow 转换为 SharedFlow 并收集
 *
 * @param flow 可变的共享事件流
 * @param collector 事件收集器
 */
internal suspend fun collectShareFlow(
    flow: MutableSharedFlow<Any>,
    collector: FlowCollector<Any>
) {
    // Never returns normally, because a shared flow never completes; it suspends until the caller
    // is cancelled.
    flow.asSharedFlow().collect(collector)
}
