/*
 * Runs a caller's suspend block through requestWith using the owner's repository, by wrapping it
 * in LaunchBlock, which ignores that repository.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.base.requestWith

class LaunchRepositoryBlock(private val owner: UserApiLauncher, private val block: suspend () -> Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        requestWith(owner.repository, LaunchBlock(block))
}
