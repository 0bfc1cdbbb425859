/*
 * Logs out by having RequestLauncher.request run repository.logout() and return the outcome as a
 * PageEvent.
 */
package com.renvarex.vodrama.domain.setting.usecase

import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.net.NetRepository

class LogoutUseCase(private val repository: NetRepository) {
    /** ApiSuccess carries the guest session's token. */
    suspend fun execute(): PageEvent = RequestLauncher.request(repository) { it.logout() }
}
