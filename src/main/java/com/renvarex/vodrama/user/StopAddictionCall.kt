/*
 * Asks the owner's API repository to stop the addiction for one drama.
 */
package com.renvarex.vodrama.user

internal class StopAddictionCall(
    private val owner: UserInteractionRepository,
    private val dramaId: String
) {
    suspend operator fun invoke() = owner.api.repository.stopAddiction(dramaId)
}
