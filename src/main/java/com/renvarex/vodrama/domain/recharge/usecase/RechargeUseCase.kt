/*
 * Payment calls. Each method wraps its arguments in a call object and invokes it with the
 * repository, suspending until it returns.
 */
package com.renvarex.vodrama.domain.recharge.usecase

import com.renvarex.vodrama.net.NetRepository

class RechargeUseCase(private val repository: NetRepository) {
    /**
     * All four values are passed on as strings, exactly as given.
     */
    suspend fun createOrder(encryptionId: String, dramaId: String, seriesNum: String, dramaName: String) =
        AddOrderIdCall(encryptionId, dramaId, seriesNum, dramaName)(repository)

    suspend fun subscribe(encryptionId: String, payType: String, periodType: String, period: String) =
        AliSubscribeCall(encryptionId, payType, periodType, period)(repository)

    suspend fun prepay(encryptionId: String, payType: String) = PrepayAppCall(encryptionId, payType)(repository)

    suspend fun getFeeModels(type: Int) = GetFeeModelsCall(type)(repository)

    /**
     * The page number goes to the call unchanged; nothing here checks its range.
     */
    suspend fun fetchRecharges(page: Int) = GetRechargeListCall(page)(repository)
}
