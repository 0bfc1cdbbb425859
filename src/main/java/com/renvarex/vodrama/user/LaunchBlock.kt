/*
 * Adapts a no-argument suspend block to the repository-taking shape and ignores the NetRepository
 * passed in.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.net.NetRepository

class LaunchBlock(private val block: suspend () -> Any?) : suspend (NetRepository) -> Any? {
    override suspend fun invoke(p1: NetRepository): Any? =
        block.invoke()
}
