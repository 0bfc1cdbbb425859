/*
 * Its lazy instance comes from UserManagerCompanionInstance. refresher reads AppManager's
 * userManager on each access, so it is never cached here.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.user.UserProfileManager

class UserManager {
    /** The profile that a change refreshes. */
    val refresher: UserProfileManager
        get() = AppManager.getInstance().userManager

    companion object {
        val instance: Lazy<UserManager> = lazy(UserManagerCompanionInstance)
    }
}
