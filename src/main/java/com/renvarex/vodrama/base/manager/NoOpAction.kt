/*
 * A no-argument callback that does nothing, usable as a default action.
 */
package com.renvarex.vodrama.base.manager

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
