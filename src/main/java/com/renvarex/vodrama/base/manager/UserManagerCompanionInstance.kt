package com.renvarex.vodrama.base.manager

import functions.ActionCallback

/**
 * Factory callback; every invocation constructs a fresh UserManager.
 */
internal object UserManagerCompanionInstance : ActionCallback {
    override operator fun invoke() = UserManager()
}
