/*
 * A factory object that builds a new RewardsTaskManager on each invocation.
 */
package com.renvarex.vodrama.base.manager


internal object RewardsTaskManagerCompanionInstance : () -> RewardsTaskManager {
    override operator fun invoke() = RewardsTaskManager()
}
