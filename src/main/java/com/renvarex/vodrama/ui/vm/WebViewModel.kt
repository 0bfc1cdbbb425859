/*
 * Exposes two web-page requests through LiveData. Each method launches a WebUseCase call via
 * RequestLauncher with this view model as owner. Observers read the outcome from the matching
 * field, since the methods return nothing.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.web.usecase.WebUseCase
import com.renvarex.vodrama.ui.model.AliSubCallBackBean

class WebViewModel(
    private val webUseCase: WebUseCase
) : BaseViewModel() {
    val aliSubCallBackBean = MutableLiveData<AliSubCallBackBean>()
    val completeRewardTaskResult = MutableLiveData<Boolean>()

    fun aliSubCallBack(termOrdId: String) {
        RequestLauncher.launch(this, block = { webUseCase.aliSubCallBack(termOrdId) }, onSuccess = { aliSubCallBackBean.value = it })
    }

    /**
     * An API error or a thrown exception posts false, so observers always get a result;
     * aliSubCallBack sets nothing when it fails.
     */
    fun completeRewardTask(taskType: Int, markIdx: Int) {
        RequestLauncher.launch(
            this,
            {
                webUseCase.completeRewardTask(taskType, markIdx)
            },
            onSuccess = {
                completeRewardTaskResult.value = true
            },
            onApiError = { _, _ ->
                completeRewardTaskResult.value = false
            },
            onThrowable = {
                completeRewardTaskResult.value = false
            }
        )
    }
}
