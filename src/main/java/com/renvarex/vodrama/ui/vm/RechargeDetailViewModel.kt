package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.c0_2
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.ui.model.RechargeRecordListBean

class RechargeDetailViewModel(private val rechargeUseCase: RechargeUseCase) : BaseViewModel() {
    val rechargeRecords = c0_2<RechargeRecordListBean?>()
    val error = c0_2<Boolean>()

    /**
     * API errors and thrown failures are handled alike. Both give error true and never touch
     * rechargeRecords.
     */
    fun getRechargeList(page: Int) {
        RequestLauncher.launch(
            viewModel = this,
            block = { rechargeUseCase.fetchRecharges(page) },
            onSuccess = { rechargeRecords.h(it) },
            onApiError = { _, _ -> error.h(true) },
            onThrowable = { error.h(true) },
        )
    }
}
