/*
 * Refreshes the owner, then emits true on its changes flow from a coroutine in the owner's scope,
 * since emit suspends.
 */
package com.renvarex.vodrama.user

import kotlinx.coroutines.launch

class DeleteHistoryHandler(private val owner: UserRelateManager) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        owner.refresh()
        owner.scope.launch {
            owner.changes.emit(true)
        }
    }
}
