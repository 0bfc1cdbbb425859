/*
 * Holds four subscription values and passes them to the repository's aliSubscribe when invoked.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class AliSubscribeCall(
    private val encryptionId: String,
    private val payType: String,
    private val periodType: String,
    private val period: String
) {
    /**
     * The order matches the constructor, so swapping parameters here would mismatch them silently.
     */
    suspend operator fun invoke(repository: NetRepository) =
        repository.aliSubscribe(encryptionId, payType, periodType, period)
}
