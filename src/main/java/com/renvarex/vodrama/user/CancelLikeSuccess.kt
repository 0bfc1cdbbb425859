/*
 * On cancel-like success, updates the owner's like ids and reports true to the callback; no
 * onFinished call follows.
 */
package com.renvarex.vodrama.user

internal class CancelLikeSuccess(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") message: String?) {
        owner.updateIds(owner.likeIds, dramaId)
        callback?.invoke(true)
    }
}
