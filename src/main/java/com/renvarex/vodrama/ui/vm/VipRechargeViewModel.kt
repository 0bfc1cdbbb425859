/*
 * Backs a VIP recharge screen by wrapping four RechargeUseCase calls, each launched through
 * RequestLauncher. Each call publishes its result to its own LiveData: fee models, created order,
 * prepay data and subscription data. Only the success paths are handled here. prepayApp adds the
 * caller's pay type and contract flag to the response before it publishes it.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.ui.model.AliSubscribeBean
import com.renvarex.vodrama.ui.model.GoodsDetailBean
import com.renvarex.vodrama.ui.model.PrepayAppBean
import com.renvarex.vodrama.ui.model.RechargeOrderBean

class VipRechargeViewModel internal constructor(
    private val rechargeUseCase: RechargeUseCase,
) : BaseViewModel() {

    val feeModels = MutableLiveData<GoodsDetailBean>()
    val orderResult = MutableLiveData<RechargeOrderBean>()
    val prepayResult = MutableLiveData<PrepayAppBean>()
    val aliSubscribeBean = MutableLiveData<AliSubscribeBean>()

    /**
     * dramaId, seriesNum and dramaName default to empty strings, so an order can be created from
     * the encryption id alone.
     */
    fun addOrderID(
        encryptionId: String,
        dramaId: String = "",
        seriesNum: String = "",
        dramaName: String = "",
    ) {
        RequestLauncher.launch(
            viewModel = this,
            block = {
                rechargeUseCase.createOrder(encryptionId, dramaId, seriesNum, dramaName)
            },
            onSuccess = { data ->
                orderResult.value = data
            },
        )
    }

    /**
     * periodType and period are strings with defaults of "DAY" and "30", and they are passed to
     * subscribe unchanged.
     */
    fun aliSubscribe(
        encryptionId: String,
        payType: String,
        periodType: String = "DAY",
        period: String = "30",
    ) {
        RequestLauncher.launch(
            viewModel = this,
            block = {
                rechargeUseCase.subscribe(encryptionId, payType, periodType, period)
            },
            onSuccess = { data ->
                aliSubscribeBean.value = data
            },
        )
    }

    fun prepayApp(
        encryptionId: String,
        payType: String,
        contractFlag: Int,
    ) {
        RequestLauncher.launch(
            viewModel = this,
            block = {
                rechargeUseCase.prepay(encryptionId, payType)
            },
            onSuccess = { data ->
                if (data != null) {
                    data.payType = payType
                    data.contractFlag = contractFlag
                    // When the server returns a null or empty termOrdId, the caller's encryptionId
                    // is used instead, so observers always get a non-empty id on this path.
                    if (data.termOrdId.isNullOrEmpty()) {
                        data.termOrdId = encryptionId
                    }
                    prepayResult.value = data
                }
            },
        )
    }

    fun getFeeModels(type: Int = 2) {
        RequestLauncher.launch(
            viewModel = this,
            block = {
                rechargeUseCase.getFeeModels(type)
            },
            onSuccess = { data ->
                data?.let {
                    feeModels.value = it
                }
            },
        )
    }
}
