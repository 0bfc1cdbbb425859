package com.renvarex.vodrama.util

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 发送事件到共享流
 *
 * @param flow 目标 MutableSharedFlow
 * @param value 要发送的事件值
 */
internal suspend fun emitValue(
    flow: MutableSharedFlow<Any>,
    value: Any
) {
    // With no subscribers and no replay cache, the value is lost.
    flow.emit(value)
}
