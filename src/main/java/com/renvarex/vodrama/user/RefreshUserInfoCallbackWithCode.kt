/*
 * Coded error callback that re-posts the current userInfo under userInfoKey, ignoring code and
 * message.
 */
package com.renvarex.vodrama.user

class RefreshUserInfoCallbackWithCode(private val owner: UserProfileManager) :
    Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        owner.api.post(owner.userInfoKey, owner.userInfo)
    }
}
