/*
 * Asks the owner's API repository to add an addiction for one drama.
 */
package com.renvarex.vodrama.user

internal class AddAddictionCall(
    private val owner: UserInteractionRepository,
    private val dramaId: String
) {
    suspend operator fun invoke() = owner.api.repository.addAddiction(dramaId)
}
