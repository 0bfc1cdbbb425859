/*
 * Stores a page number and suspends on the repository's getRechargeList with it when invoked.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class GetRechargeListCall(private val page: Int) {
    suspend operator fun invoke(repository: NetRepository) = repository.getRechargeList(page)
}
