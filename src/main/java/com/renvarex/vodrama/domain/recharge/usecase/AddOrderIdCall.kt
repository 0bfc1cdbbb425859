/*
 * Captures four order values so that invoking the object later runs the repository's addOrderID.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class AddOrderIdCall(
    private val encryptionId: String,
    private val dramaId: String,
    private val seriesNum: String,
    private val dramaName: String
) {
    /**
     * Values go out in constructor order, and the result is whatever addOrderID returns.
     */
    suspend operator fun invoke(repository: NetRepository) =
        repository.addOrderID(encryptionId, dramaId, seriesNum, dramaName)
}
