/*
 * On stop-addiction success, updates the owner's addiction ids, reports true, then calls
 * owner.onFinished after the callback.
 */
package com.renvarex.vodrama.user

internal class StopAddictionSuccess(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") message: String?) {
        owner.updateIds(owner.addictionIds, dramaId)
        callback?.invoke(true)
        owner.onFinished()
    }
}
