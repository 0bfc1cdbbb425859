/*
 * Asks the owner's API repository to add a like for one drama.
 */
package com.renvarex.vodrama.user

internal class AddLikeCall(
    private val owner: UserInteractionRepository,
    private val dramaId: String
) {
    suspend operator fun invoke() = owner.api.repository.addLike(dramaId)
}
