/*
 * Makes one subscription-result request for a fixed order id through the manager's netRepository
 * and returns the raw BaseResponse. The scope argument is not used.
 */
package com.renvarex.vodrama.base.manager

import kotlinx.coroutines.CoroutineScope

internal class PollOnceResponse(
    private val manager: AliSubscribePayResultManager,
    private val termOrdId: String
) : suspend (CoroutineScope) -> com.renvarex.vodrama.base.BaseResponse<com.renvarex.vodrama.ui.model.AliSubCallBackBean> {
    override suspend fun invoke(scope: CoroutineScope) = manager.netRepository.aliSubscribeResult(termOrdId)
}
