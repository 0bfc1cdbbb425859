/*
 * Builds and returns a brand-new DetailPlayerPool on every invocation, exposed as a no-argument
 * function object.
 */
package com.renvarex.vodrama.player

internal object DetailPlayerPoolFactory : () -> DetailPlayerPool {
    override fun invoke(): DetailPlayerPool = DetailPlayerPool()
}
