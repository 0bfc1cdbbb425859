/*
 * Forwards two calls to NetRepository unchanged: fetching a subscription result for termOrdId, and
 * completing a reward task of taskType at markIdx.
 */
package com.renvarex.vodrama.domain.web.usecase

import com.renvarex.vodrama.net.NetRepository

class WebUseCase(private val repository: NetRepository) {
    suspend fun aliSubCallBack(termOrdId: String) = repository.fetchAliSubscribeResult(termOrdId)

    suspend fun completeRewardTask(taskType: Int, markIdx: Int) = repository.fetchCompleteRewardTask(taskType, markIdx)
}
