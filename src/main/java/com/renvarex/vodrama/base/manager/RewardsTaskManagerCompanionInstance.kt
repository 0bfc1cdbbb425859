package com.renvarex.vodrama.base.manager

import functions.ActionCallback

/**
 * Factory callback; every invocation constructs a fresh RewardsTaskManager.
 */
internal object RewardsTaskManagerCompanionInstance : ActionCallback {
    override operator fun invoke() = RewardsTaskManager()
}
