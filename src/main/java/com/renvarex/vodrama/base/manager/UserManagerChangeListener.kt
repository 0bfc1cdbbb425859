package com.renvarex.vodrama.base.manager


/**
 * Callback that triggers the user manager's refresher when invoked.
 */
internal class UserManagerChangeListener(
    private val userManager: UserManager
) : () -> Unit {
    override operator fun invoke() {
        // The refresher is read from the manager on each call, not captured.
        userManager.refresher.refresh()
    }
}
