/*
 * A factory object that builds a new MessageCenterRepository on each invocation.
 */
package com.renvarex.vodrama.base.manager


internal object MessageCenterRepositoryCompanionInstance : () -> MessageCenterRepository {
    override operator fun invoke() = MessageCenterRepository()
}
