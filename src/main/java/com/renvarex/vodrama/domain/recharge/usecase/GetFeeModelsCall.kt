/*
 * Stores an integer type and suspends on the repository's getFeeModels with it when invoked.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class GetFeeModelsCall(private val type: Int) {
    suspend operator fun invoke(repository: NetRepository) = repository.getFeeModels(type)
}
