/*
 * Builds a new AliSubscribePayResultManager on every call instead of returning a shared one.
 */
package com.renvarex.vodrama.base.manager

internal object InstanceInitializer : () -> AliSubscribePayResultManager {
    override fun invoke(): AliSubscribePayResultManager = AliSubscribePayResultManager()
}
