/*
 * Polls an Alipay subscription order on a main-thread scope. start cancels any earlier poll,
 * records the order id and start time, and launches a PollingLoop built from the delays, attempt
 * limit and callbacks. pollOnce asks once through PollOnceResponse, passes a successful answer's
 * bean to the caller, and answers Stop only when the bean's state is 2, tracking the success
 * event. The shared instance is created lazily.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.AliSubCallBackBean
import event.EventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.java.KoinJavaComponent

/**
 * Polls orderLogDetails for an Alipay subscription order until it is signed (state 2) or the
 * attempts run out.
 */
class AliSubscribePayResultManager {

    enum class PollExit { Continue, Stop }

    val netRepository: NetRepository by lazy { KoinJavaComponent.get(NetRepository::class.java) }

    /**
     * SupervisorJob keeps one failed poll from cancelling the scope, so later start calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var pollJob: Job? = null
    var activeTermOrdId: String? = null
    var startTimeMillis = 0L

    /** Starts polling [termOrdId], replacing a poll still running. */
    fun start(
        termOrdId: String,
        initialDelayMs: Long,
        intervalMs: Long,
        maxAttempts: Int,
        onEachResult: (AliSubCallBackBean) -> Unit = NoOpBeanCallback,
        onTimeout: () -> Unit = NoOpAction,
        onPollError: (Throwable) -> Unit = PrintStackTraceCallback,
    ) {
        // Only one order is polled at a time: a second start, even for another order, cancels the
        // first poll.
        pollJob?.cancel()
        activeTermOrdId = termOrdId
        startTimeMillis = System.currentTimeMillis()
        pollJob = scope.launch(
            block = PollingLoop(initialDelayMs, this, maxAttempts, termOrdId, onTimeout, intervalMs, onEachResult, onPollError)
        )
    }

    /**
     * Follows an order the payment app answered as paid until the server confirms it: then the user
     * is refreshed and EventBus 100003 posted; no confirmation after the last try posts 100006.
     */
    fun queryPayResult(termOrdId: String) {
        start(termOrdId, 1_000L, 2_000L, 5, onEachResult = { bean ->
            if (bean.state == 2) {
                // Only state 2 refreshes the user and posts 100003; other states post nothing.
                AppManager.getInstance().userManager.refresh()
                EventBus.getDefault().post(EventMessage(100003, bean))
            }
        }, onTimeout = { EventBus.getDefault().post(EventMessage(100006)) })
    }

    suspend fun pollOnce(termOrdId: String, onEachResult: (AliSubCallBackBean) -> Unit): PollExit {
        val response = coroutineScope(PollOnceResponse(this, termOrdId))
        // A failed answer, or one with neither results nor data, counts as not yet signed and
        // answers Continue; results is preferred over data.
        val bean = (response.results ?: response.data)?.takeIf { response.success } ?: return PollExit.Continue
        onEachResult(bean)
        if (bean.state != 2) return PollExit.Continue
        AnalyticsTracker.track("ali_subscribe_success", PostSubscribeSuccessTrack(this, termOrdId))
        return PollExit.Stop
    }

    fun postSubscribeFailed(termOrdId: String?, message: String?, code: String?) {
        AnalyticsTracker.track("ali_subscribe_failed", PostSubscribeFailedTrack(termOrdId, message, code))
    }

    companion object {
        val instance: AliSubscribePayResultManager by lazy(InstanceInitializer)
    }
}
