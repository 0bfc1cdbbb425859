package com.renvarex.vodrama.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 延迟发送事件到共享流
 *
 * @param delayMillis 延迟时间（毫秒）
 * @param flow 目标 MutableSharedFlow
 * @param value 要发送的事件值
 */
internal suspend fun emitDelayed(
    delayMillis: Long,
    flow: MutableSharedFlow<Any>,
    value: Any
) {
    // If the coroutine is cancelled during the wait, the value is never emitted.
    delay(delayMillis)
    flow.emit(value)
}
