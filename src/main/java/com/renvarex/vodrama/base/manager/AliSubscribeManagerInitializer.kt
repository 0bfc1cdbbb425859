/*
 * Supplies the shared AliSubscribePayResultManager.instance whenever it is invoked as a factory.
 */
package com.renvarex.vodrama.base.manager

internal object AliSubscribeManagerInitializer : () -> AliSubscribePayResultManager {
    override fun invoke() = AliSubscribePayResultManager.instance
}
