/*
 * Returns whatever DetailPlayerPool.instance holds at each call, rather than constructing a new
 * pool like the factory.
 */
package com.renvarex.vodrama.player

internal object DetailPlayerPoolProvider : () -> DetailPlayerPool {
    override fun invoke(): DetailPlayerPool = DetailPlayerPool.instance
}
