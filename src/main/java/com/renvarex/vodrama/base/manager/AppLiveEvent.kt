package com.renvarex.vodrama.base.manager

import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App-wide events for the screens open at the time: the one-tap SDK's token answers, which the
 * one-tap screen hands to its listener.
 */
class AppLiveEvent {
    val showDetailDramaLayer = MutableSharedFlow<OneTapAnswer>(extraBufferCapacity = 4)
}

/** One answer of the one-tap SDK (a TokenRet as JSON) for the listener [target] that asked. */
class OneTapAnswer(
    private val target: TokenResultListener,
    private val success: Boolean,
    private val ret: String,
) {
    /** Hands the answer to [listener] if it is the one that asked; an older screen's answer is dropped. */
    fun emitEvent(listener: TokenResultListener) {
        if (listener !== target) return
        if (success) listener.onTokenSuccess(ret) else listener.onTokenFailed(ret)
    }
}
