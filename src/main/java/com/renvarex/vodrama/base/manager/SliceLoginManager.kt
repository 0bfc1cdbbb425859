package com.renvarex.vodrama.base.manager

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Tells the start screens that the session is ready: after a silent login, or at once when a
 * token is stored. The last result is replayed to a screen that starts collecting later.
 */
class SliceLoginManager(private val session: SessionManager) {

    val sloginResultFlow = MutableSharedFlow<Boolean>(replay = 1)

    /** With a stored token the session is ready without a new login. */
    fun init() {
        if (session.token.isNotEmpty()) notifyLogin()
    }

    fun notifyLogin() {
        sloginResultFlow.tryEmit(true)
    }
}
