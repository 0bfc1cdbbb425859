package com.renvarex.vodrama.base

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What a request ended with, as a page shows it: its data, an error answer from the server, or no
 * answer at all (network).
 */
sealed class PageEvent

class ApiSuccess(val data: Any?) : PageEvent()

class ApiErrorEvent(val code: Int, val message: String) : PageEvent()

class NetworkErrorEvent(val message: String = "") : PageEvent()

/** Tells the page a request has ended well, so it drops any error view it shows. */
suspend fun MutableSharedFlow<PageEvent>.finish() = emit(ApiSuccess(null))
