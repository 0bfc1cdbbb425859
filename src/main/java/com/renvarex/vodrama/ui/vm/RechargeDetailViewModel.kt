/*
 * Loads one page of recharge records per call and posts it to rechargeRecords. API errors and
 * thrown exceptions both set error to true, and nothing here ever sets it back to false.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.recharge.usecase.RechargeUseCase
import com.renvarex.vodrama.ui.model.RechargeRecordListBean

class RechargeDetailViewModel(private val rechargeUseCase: RechargeUseCase) : BaseViewModel() {
    val rechargeRecords = MutableLiveData<RechargeRecordListBean?>()
    val error = MutableLiveData<Boolean>()

    /**
     * Each call posts only the requested page, which replaces the previous value in
     * rechargeRecords.
     */
    fun getRechargeList(page: Int) {
        RequestLauncher.launch(
            viewModel = this,
            block = { rechargeUseCase.fetchRecharges(page) },
            onSuccess = { rechargeRecords.postValue(it) },
            onApiError = { _, _ -> error.postValue(true) },
            onThrowable = { error.postValue(true) },
        )
    }
}
