package com.renvarex.vodrama.base

import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.net.NetRepository
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs the app's backend calls and routes what they end with.
 */
object RequestLauncher {

    /**
     * Runs [block] and answers its outcome as a PageEvent: a successful answer's data (`results`,
     * else `data`), an error answer's code and message, or a network error when no answer came.
     */
    suspend fun request(block: suspend () -> Any?): PageEvent = try {
        when (val answer = block()) {
            is PageEvent -> answer
            is BaseResponse<*> -> if (answer.success) {
                ApiSuccess(answer.results ?: answer.data)
            } else {
                ApiErrorEvent(answer.code ?: -1, answer.message.orEmpty())
            }
            else -> ApiSuccess(answer)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        NetworkErrorEvent(e.message.orEmpty())
    }

    suspend fun request(repository: NetRepository, call: suspend (NetRepository) -> Any?): PageEvent =
        request { call(repository) }

    /**
     * Runs [block] in the view model's scope, through launchRequest: the data goes to [onSuccess],
     * an error answer to [onApiError], a network error to [onThrowable]; an error without its
     * handler goes to the view model's page events.
     */
    fun <T : Any> launch(
        viewModel: BaseViewModel,
        block: suspend () -> BaseResponse<T>,
        onSuccess: (T?) -> Unit,
        onApiError: ((code: Int, msg: String) -> Unit)? = null,
        onThrowable: ((msg: String) -> Unit)? = null,
        showLoading: Boolean = false,
    ): Job {
        val loading = AppManager.getInstance().loadingHelper
        if (showLoading) loading.show()
        return viewModel.viewModelScope.launchRequest(
            block = {
                try {
                    request(block)
                } finally {
                    if (showLoading) loading.dismiss()
                }
            },
            pageEventFlow = viewModel.pageEventFlow,
            onSuccess = onSuccess,
            onFailed = onApiError,
            onError = onThrowable,
        )
    }
}

/** Runs [block] with [repository]. */
suspend fun <R> requestWith(repository: NetRepository, block: suspend (NetRepository) -> R): R = block(repository)

/** Runs [block] with the app's NetRepository. */
suspend fun <R> request(block: suspend (NetRepository) -> R): R =
    requestWith(KoinJavaComponent.get(NetRepository::class.java), block)
