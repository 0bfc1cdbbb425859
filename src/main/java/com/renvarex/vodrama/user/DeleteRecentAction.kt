/*
 * Sends the drama ids to deleteRecent as one comma-joined string, so ["3", "7"] becomes "3,7".
 */
package com.renvarex.vodrama.user

class DeleteRecentAction(private val owner: UserRelateManager, private val dramaIds: List<String>) {
    suspend operator fun invoke(): Any? {
        val joined = dramaIds.joinToString(",")
        return owner.api.repository.deleteRecent(joined)
    }
}
