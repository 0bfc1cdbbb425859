/*
 * Runs logout through the use case in a coroutine and exposes the loading flag and result as
 * LiveData for the view to observe.
 */
package com.renvarex.vodrama.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.domain.setting.usecase.LogoutUseCase
import com.renvarex.vodrama.util.AppUtils
import kotlinx.coroutines.launch

class SettingViewModel(
    private val logoutUseCase: LogoutUseCase
) : BaseViewModel() {
    /** 退出登录结果 */
    val logoutResult = MutableLiveData<Any?>()

    /** 退出登录加载状态 */
    val logoutLoading = MutableLiveData<Boolean>(false)


    fun logout() {
        viewModelScope.launch {
            logoutLoading.value = true
            // On success, the data is published. On an API or network error, a toast is shown and
            // logoutResult is left unchanged.
            logoutUseCase.execute().let { result ->
                when (result) {
                    is ApiSuccess -> {
                        logoutResult.value = result.data
                    }
                    is ApiErrorEvent -> {
                        AppUtils.showToast("退出登录失败")
                    }
                    is NetworkErrorEvent -> {
                        AppUtils.showToast("退出登录失败")
                    }
                }
                // Runs after the when block, so loading is cleared whichever branch ran.
                logoutLoading.value = false
            }
        }
    }
}
