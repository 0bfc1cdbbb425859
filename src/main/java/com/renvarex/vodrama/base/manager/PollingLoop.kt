/*
 * Polls one order's subscription result inside a coroutine. It waits initialDelayMs, then calls
 * manager.pollOnce every intervalMs. It stops when pollOnce returns PollExit.Stop, when the scope
 * is no longer active, or when the attempt limit is passed. The finally block then clears the
 * manager's pollJob, even after cancellation.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.manager.AliSubscribePayResultManager.PollExit
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PollingLoop(
    private val initialDelayMs: Long,
    private val manager: AliSubscribePayResultManager,
    private val maxAttempts: Int,
    private val termOrdId: String,
    private val onTimeout: () -> Unit,
    private val intervalMs: Long,
    private val onEachResult: (AliSubCallBackBean) -> Unit,
    private val onPollError: (Throwable) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(initialDelayMs)
            var attempt = 0
            while (scope.isActive) {
                attempt++
                // maxAttempts <= 0 means no limit
                if (maxAttempts in 1..<attempt) {
                    onTimeout()
                    manager.postSubscribeFailed(
                        termOrdId,
                        "\u67e5\u8be2\u6b21\u6570\u5df2\u8fbe\u4e0a\u9650",
                        "POLL_TIMEOUT"
                    )
                    break
                }
                // A poll that throws is reported through onPollError and counted as Continue, so
                // one failed request does not end the loop.
                val result = runCatching {
                    manager.pollOnce(termOrdId, onEachResult)
                }.getOrElse { e ->
                    onPollError(e)
                    PollExit.Continue
                }
                if (result == PollExit.Stop) break
                delay(intervalMs)
            }
        } finally {
            manager.pollJob = null
            // The active order is released only if it still names this order, so a newer poll for
            // another order keeps its id.
            if (manager.activeTermOrdId == termOrdId) {
                manager.activeTermOrdId = null
            }
        }
    }
}
