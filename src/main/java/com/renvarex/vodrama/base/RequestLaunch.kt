/*
 * Runs a suspending request in a new coroutine and routes the PageEvent it returns. Success
 * finishes the page flow and hands the data to onSuccess. API and network errors go to their
 * callback when one is given and are otherwise emitted to the flow. The two functions differ only
 * in how the success data is cast.
 */
package com.renvarex.vodrama.base

import com.renvarex.vodrama.R
import com.renvarex.vodrama.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Returns the launched Job, and any event other than the three handled types runs no callback.
 */
fun <T : Any> CoroutineScope.launchRequest(
    block: suspend () -> PageEvent,
    pageEventFlow: MutableSharedFlow<PageEvent>? = null,
    onSuccess: (T?) -> Unit,
    onFailed: ((code: Int, msg: String) -> Unit)? = null,   // 失败回调
    onError: ((msg: String) -> Unit)? = null,
) = launch {
    when (val pageEvent = block.invoke()) {
        is ApiSuccess -> {
            pageEventFlow?.finish()
            // Unchecked cast: T is erased, so a wrong type fails only where onSuccess uses the
            // value.
            onSuccess.invoke(pageEvent.data as T?)
        }

        is ApiErrorEvent -> {
            // A given onFailed takes the error entirely, with no toast and no emit.
            if (onFailed != null) {
                onFailed.invoke(pageEvent.code, pageEvent.message)
            } else {
                // Codes -1 and 99 also show the error_service_maintenance toast before the error
                // is emitted.
                if (pageEvent.code == -1 || pageEvent.code == 99) {
                    AppUtils.showToast(R.string.error_service_maintenance)
                }
                // emit may suspend until subscribers can take the event, and with no flow only the
                // toast can happen.
                pageEventFlow?.emit(
                    ApiErrorEvent(
                        code = pageEvent.code,
                        message = pageEvent.message
                    )
                )
            }
        }

        is NetworkErrorEvent -> {
            if (onError != null) {
                onError.invoke(pageEvent.message)
            } else {
                pageEventFlow?.emit(NetworkErrorEvent(pageEvent.message))
            }
        }
    }
}

/**
 * Same routing as launchRequest, but T may itself be nullable and the data is cast to T rather
 * than T?.
 */
fun <T : Any?> CoroutineScope.launchRequestNullable(
    block: suspend () -> PageEvent,
    pageEventFlow: MutableSharedFlow<PageEvent>? = null,
    onSuccess: (data: T?) -> Unit,
    onFailed: ((code: Int, msg: String) -> Unit)? = null,
    onError: ((msg: String) -> Unit)? = null,
) = launch {
    when (val pageEvent = block.invoke()) {
        is ApiSuccess -> {
            pageEventFlow?.finish()
            // The cast to erased T is unchecked, so null data passes through to onSuccess.
            onSuccess.invoke(pageEvent.data as T)
        }

        is ApiErrorEvent -> {
            if (onFailed != null) {
                onFailed.invoke(pageEvent.code, pageEvent.message)
            } else {
                if (pageEvent.code == -1 || pageEvent.code == 99) {
                    AppUtils.showToast(R.string.error_service_maintenance)
                }
                pageEventFlow?.emit(
                    ApiErrorEvent(
                        code = pageEvent.code,
                        message = pageEvent.message
                    )
                )
            }
        }

        is NetworkErrorEvent -> {
            // onError replaces the emit, as onFailed does for API errors.
            if (onError != null) {
                onError.invoke(pageEvent.message)
            } else {
                pageEventFlow?.emit(NetworkErrorEvent(pageEvent.message))
            }
        }
    }
}
