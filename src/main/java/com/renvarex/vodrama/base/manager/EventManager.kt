package com.renvarex.vodrama.base.manager

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App events for the screens open at the time (a sign-in, ...); nothing is replayed.
 */
class EventManager {

    val eventFlow = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    fun onLogin() {
        eventFlow.tryEmit(LOGIN)
    }

    companion object {
        const val LOGIN = "login"
    }
}
