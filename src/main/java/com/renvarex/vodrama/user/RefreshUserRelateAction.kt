/*
 * Suspending fetch of the user relation data from the owner's repository.
 */
package com.renvarex.vodrama.user

class RefreshUserRelateAction(private val owner: UserRelateManager) {
    suspend operator fun invoke(): Any? = owner.api.repository.getUserRelate()
}
