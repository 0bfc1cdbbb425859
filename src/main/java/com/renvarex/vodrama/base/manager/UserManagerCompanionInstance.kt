/*
 * A factory object that builds a new UserManager on each invocation.
 */
package com.renvarex.vodrama.base.manager


internal object UserManagerCompanionInstance : () -> UserManager {
    override operator fun invoke() = UserManager()
}
