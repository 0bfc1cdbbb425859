/*
 * Asks the owner's API repository to cancel a like for one drama.
 */
package com.renvarex.vodrama.user

internal class CancelLikeCall(
    private val owner: UserInteractionRepository,
    private val dramaId: String
) {
    suspend operator fun invoke() = owner.api.repository.cancelLike(dramaId)
}
