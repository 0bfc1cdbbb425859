/*
 * Error callback that re-posts the current userInfo under userInfoKey, ignoring the error text.
 */
package com.renvarex.vodrama.user

class RefreshUserInfoCallback(private val owner: UserProfileManager) : Function1<String, Unit> {
    override fun invoke(error: String) {
        owner.api.post(owner.userInfoKey, owner.userInfo)
    }
}
