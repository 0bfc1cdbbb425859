package com.renvarex.vodrama.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits [value] into [flow] from within a coroutine scope.
 */
class EmitToBlock(
    private val flow: MutableSharedFlow<Any?>,
    private val value: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused, and depending on the flow's buffer, emit may suspend until subscribers
     * take the value.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        flow.emit(value)
    }
}
