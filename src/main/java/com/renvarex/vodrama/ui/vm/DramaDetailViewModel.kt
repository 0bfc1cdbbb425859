/*
 * Loads a drama's detail together with its like and favorite status, merges them into one bean and
 * publishes it through LiveData, and separately requests episode unlocks. getDramaDetail runs its
 * three requests concurrently on the main dispatcher; only the detail request is required, while
 * the like and favorite results are optional. Failures become toasts or events on pageEventFlow,
 * and detailLoadingState is reset to false on every exit path. The fullscreen holder is created
 * lazily and destroyed in onCleared.
 */
package com.renvarex.vodrama.ui.vm

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.volc.vod.scenekit.data.model.VideoItem
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.finish
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.domain.drama.usecase.DramaDetailUseCase
import com.renvarex.vodrama.ui.model.DetailFullscreenHolder
import com.renvarex.vodrama.ui.model.DramaDetailBean
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.renvarex.vodrama.util.AppContextHolder

class DramaDetailViewModel constructor(private val dramaDetailUseCase: DramaDetailUseCase) : BaseViewModel() {

    /**
     * Receives the dramaId when the detail request answers with code 100.
     */
    val dataShelf: MutableLiveData<String> = MutableLiveData()
    /**
     * True only while a first load shows its loading indicator.
     */
    val detailLoadingState = MutableLiveData<Boolean>()

    var dramaDetailBean: MutableLiveData<DramaDetailBean> = MutableLiveData()
    var isClearScreen = false

    /**
     * first is whether the unlock succeeded, second is the episode it was requested for, so
     * observers know which episode the result belongs to.
     */
    val unlockDramaBean: MutableLiveData<Pair<Boolean, VideoItem>> = MutableLiveData()

    fun getDramaDetail(dramaId: String, tagRelation: Boolean, showLoading: Boolean) {
        // Handles only throwables that escape the try/catch below, such as Errors, since that
        // block already catches every Exception.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                // 检查当前网络是否可用
                val context: Context = AppContextHolder.getAppContext()
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                var networkConnected = false
                if (connectivityManager != null) {
                    val activeNetwork = connectivityManager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (networkCapabilities != null) {
                            networkConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        }
                    }
                }
                // A missing ConnectivityManager, no active network or no capabilities all count as
                // disconnected, giving the network toast; otherwise the maintenance toast is
                // shown.
                if (!networkConnected) {
                    AppUtils.showToast(StringRes.error_network_check)
                } else {
                    AppUtils.showToast(StringRes.error_service_maintenance)
                }
                detailLoadingState.value = false
                // The handler is not a suspend context, so the emit runs in a new coroutine.
                viewModelScope.launch { pageEventFlow.emit(NetworkErrorEvent(throwable.message ?: "")) }
            }
        }

        viewModelScope.launch(exceptionHandler + Dispatchers.Main) {
            // The indicator is shown only when no bean is loaded yet and the caller asks for it,
            // so refreshes of a loaded drama do not show it again.
            if (dramaDetailBean.value == null && showLoading) {
                detailLoadingState.value = true
            }
            try {
                // 使用 async/await 实现并发请求
                val detailDeferred = async { runCatching { mNetRepository.getDramaDetail(dramaId, tagRelation) } }
                val likeDeferred = async { runCatching { mNetRepository.isLike(dramaId) } }
                val favoriteDeferred = async { runCatching { mNetRepository.isFavorite(dramaId) } }

                // 等待所有请求完成
                val detailResponse = detailDeferred.await().getOrThrow()
                // Only a failed detail request rethrows, through getOrThrow, and reaches the catch
                // below; failed like or favorite requests become null and their nulls go to the
                // AppUtils helpers.
                val favoriteResponse = favoriteDeferred.await().getOrNull()
                val likeResponse = likeDeferred.await().getOrNull()

                if (detailResponse.success) {
                    // 请求成功，更新数据
                    detailResponse.results?.apply {
                        // Overwrites the status in the detail's favoriteBean with the values from
                        // the two separate requests.
                        favoriteBean?.apply {
                            like = AppUtils.isTrue(likeResponse?.results?.like)
                            favorite = AppUtils.isTrue(favoriteResponse?.results?.favorite)
                            likeCount = AppUtils.intOrZero(likeResponse?.results?.likeCount)
                            favoriteCount = AppUtils.intOrZero(favoriteResponse?.results?.favoriteCount)
                        }
                    }
                    // A successful response with null results leaves the previous bean in place.
                    detailResponse.results?.let {
                        dramaDetailBean.value = it
                    }
                    pageEventFlow.finish()
                } else {
                    // 根据API返回的错误码决定emit哪个PageEvent
                    when (val code = detailResponse.code) {
                        // Returns early, so it clears the loading state itself because the final
                        // reset below is skipped.
                        100 -> {
                            detailLoadingState.value = false
                            dataShelf.postValue(dramaId)
                            return@launch
                        }
                        else -> { // 其他错误 emit ApiErrorEvent
                            // A null code is reported as -1.
                            viewModelScope.launch { pageEventFlow.emit(ApiErrorEvent(code ?: -1, detailResponse.message ?: "")) }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                viewModelScope.launch { pageEventFlow.emit(NetworkErrorEvent(e.message ?: "")) }
            }
            detailLoadingState.value = false
        }
    }
    /**
     * onCleared reads this property, so the holder is created at that point if it was never used
     * before.
     */
    val detailFullscreenHolder by lazy {
        //使用懒加载，只有真正使用的时候才会去创建
        DetailFullscreenHolder()
    }

    override fun onCleared() {
        super.onCleared()
        detailFullscreenHolder.onDestroy()
    }

    fun unlockDrama(encryptionId: String, seriesNum: String, episodeVideo: VideoItem) {
        // The loading dialog is dismissed only on success; both failure callbacks report false for
        // the same episode.
        RequestLauncher.launch(
            viewModel = this,
            block = { dramaDetailUseCase.unlockDrama(encryptionId, seriesNum) },
            onSuccess = {
                unlockDramaBean.value = Pair(first = true, second = episodeVideo)
                AppManager.getInstance().loadingHelper.dismiss()
            },
            onApiError = { _, _ ->
                unlockDramaBean.value = Pair(first = false, second = episodeVideo)
            },
            onThrowable = { _ ->
                unlockDramaBean.value = Pair(first = false, second = episodeVideo)
            }
        )
    }

}
