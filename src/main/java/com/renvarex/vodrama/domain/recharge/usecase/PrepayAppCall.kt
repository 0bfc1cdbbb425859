/*
 * Keeps two payment values and forwards them to the repository's prepayApp on invocation.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class PrepayAppCall(
    private val encryptionId: String,
    private val payType: String
) {
    /**
     * Suspends until prepayApp returns, then yields its result unchanged.
     */
    suspend operator fun invoke(repository: NetRepository) =
        repository.prepayApp(encryptionId, payType)
}
