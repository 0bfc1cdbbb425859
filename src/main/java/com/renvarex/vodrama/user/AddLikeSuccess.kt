/*
 * On add-like success, updates the owner's like ids and reports true; unlike the addiction success
 * handlers, it does not call onFinished.
 */
package com.renvarex.vodrama.user

internal class AddLikeSuccess(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") message: String?) {
        owner.updateIds(owner.likeIds, dramaId)
        callback?.invoke(true)
    }
}
