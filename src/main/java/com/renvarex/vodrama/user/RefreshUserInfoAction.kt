/*
 * Suspending fetch of user info: RequestLauncher.request runs getUserInfo on the owner's
 * repository.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.RequestLauncher

class RefreshUserInfoAction(private val owner: UserProfileManager) {
    suspend operator fun invoke(): Any? {
        return RequestLauncher.request(owner.api.repository) { it.getUserInfo() }
    }
}
