package com.renvarex.vodrama.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Syncs the signed-in user's profile and relations when the network comes back.
 */
class UserSyncCoordinator(
    val profileManager: UserProfileManager,
    val relateManager: UserRelateManager,
    private val scope: CoroutineScope,
) {
    class State {
        var pending = false
    }

    val state = State()

    fun onNetworkAvailable() {
        scope.launch { SyncOnNetworkAction(this@UserSyncCoordinator)() }
    }
}
