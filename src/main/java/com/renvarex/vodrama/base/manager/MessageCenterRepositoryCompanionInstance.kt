package com.renvarex.vodrama.base.manager

import functions.ActionCallback

/**
 * Factory callback; every invocation constructs a fresh MessageCenterRepository.
 */
internal object MessageCenterRepositoryCompanionInstance : ActionCallback {
    override operator fun invoke() = MessageCenterRepository()
}
