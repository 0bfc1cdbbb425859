/*
 * Loads the recommended drama list page by page, sending each page's data to boutiqueList and
 * errors to pageEventFlow. refresh fetches page 1 and the user's relate data at the same time.
 * When a recent record exists, refresh inserts it as the second item of the list. loadMore and
 * getDramaRecList go through RequestLauncher and ask for the page after pageCur. refresh is
 * throttled by lastRefreshTime and isLoading, while fetchHotSearchListForTheaterSearchBar only
 * fills SearchHotCache.
 */
package com.renvarex.vodrama.ui.vm

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.app.MyApp
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.finish
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.domain.recommend.usecase.RecommendUseCase
import com.renvarex.vodrama.ui.model.BoutiqueListBean
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.search.SearchHotCache
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class RecommendViewModel(private val recommendUseCase: RecommendUseCase) : BaseViewModel() {
    /**
     * Serves as the page limit and as the multiplier for synthetic drama ids.
     */
    internal val pageSize = 20
    /**
     * Holds the last page loaded; it changes only on success, so a failed loadMore asks for the
     * same page again.
     */
    private var pageCur = 1
    /**
     * Marks the start of the current one-second throttle window for refresh.
     */
    private var lastRefreshTime: Long = 0

    /**
     * refresh also emits a bean with isCancel set when a call is throttled, so collectors must not
     * treat every emission as data.
     */
    val boutiqueList = MutableSharedFlow<BoutiqueListBean>()

    /** 防止 [refresh] 并发 */
    internal val isLoading = AtomicBoolean(false)

    // 为没有 id 的剧集按页码和位置生成 id
    private fun assignSyntheticDramaIdsIfNeeded(list: List<DramaBean>, pageNum: Int) {
        // Ids are assigned only when the session is not logged in, and only to entries whose id is
        // 0.
        val needToSetDramaId = !AppManager.getInstance().session.isLoggedIn()
        if (!needToSetDramaId) return
        list.forEachIndexed { index, dramaBean ->
            if (dramaBean.id == 0) {
                // For example, page 2 with index 3 gives 2 * 20 + 3 = 43, so different pages get
                // ids in ranges that do not overlap.
                dramaBean.id = (pageNum * pageSize + index)
            }
        }
    }

    //获取精品推荐剧集列表
    private fun getDramaRecList(limit: Int = pageSize, page: Int = 1) {
        // Error events are held back until at least 1000 ms after this moment.
        val requestStartAt = System.currentTimeMillis()
        RequestLauncher.launch(
            this,
            block = {
                recommendUseCase.fetchDramaRecList(page, limit)
            },
            onSuccess = { res ->
                val boutiqueListBean = res ?: BoutiqueListBean()
                val currentPage = boutiqueListBean.page.page
                assignSyntheticDramaIdsIfNeeded(boutiqueListBean.list, currentPage)
                pageCur = currentPage
                viewModelScope.launch {
                    boutiqueList.emit(boutiqueListBean)
                }
            },
            onApiError = { code, msg ->
                val errorEvent = ApiErrorEvent(code, msg)
                val minWait = 1000L
                val elapsed = System.currentTimeMillis() - requestStartAt
                val delayMs = (minWait - elapsed).coerceAtLeast(0L)
                viewModelScope.launch {
                    delay(delayMs)
                    pageEventFlow.emit(errorEvent)
                }
            },
            onThrowable = { msg ->
                val errorEvent = NetworkErrorEvent(msg)
                val minWait = 1000L
                val elapsed = System.currentTimeMillis() - requestStartAt
                val delayMs = (minWait - elapsed).coerceAtLeast(0L)
                viewModelScope.launch {
                    delay(delayMs)
                    pageEventFlow.emit(errorEvent)
                }
            },

        )
    }

    /**
     * A null result is replaced by an empty bean before caching.
     */
    fun fetchHotSearchListForTheaterSearchBar() {
        RequestLauncher.launch(
            this,
            block = {
                recommendUseCase.fetchHotSearch()
            },
            onSuccess = { result ->
                val r = result ?: DramaSearchHotBean()
                SearchHotCache.save(r)
            },
        )
    }

    fun loadMore() {
        getDramaRecList(pageSize, pageCur + 1)
    }

    fun refresh() {
        // 限流
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            isLoading.set(false)
            // When offline, a NetworkErrorEvent is sent; otherwise an ApiErrorEvent with code -1
            // and a maintenance toast.
            if (!AppUtils.isNetworkAvailable(MyApp.context)) {
                viewModelScope.launch(){
                pageEventFlow.emit(NetworkErrorEvent(""))
                }
                AppUtils.showToast(StringRes.error_network_check)
            } else {
                viewModelScope.launch(){
                    pageEventFlow.emit(ApiErrorEvent(-1, ""))
                    }
                AppUtils.showToast(StringRes.error_service_maintenance)
            }
        } + Dispatchers.Main) {
            try {
                val now = System.currentTimeMillis()
                // For example, calls at 5000 and 5600 ms differ by 600, so the second one is
                // rejected and the window stays at 5000.
                if (now - lastRefreshTime < 1000L) { // 小于1秒无效
                    boutiqueList.emit(BoutiqueListBean(isCancel = true))
                    return@launch
                }
                // The timestamp is stored before the loading check, so a call turned away while
                // loading still starts a new window.
                lastRefreshTime = now
                //加载中就不处理
                if (isLoading.get()) {
                    return@launch
                }
                isLoading.set(true)
                val requestStartAt = System.currentTimeMillis()
                // Both requests run at the same time; if one throws, the other is cancelled and
                // the exception reaches the catch.
                val (relateResult, recResult) = coroutineScope {
                    val relateDeferred = async {
                        mNetRepository.getUserRelate()
                    }
                    val recDeferred = async {
                        mNetRepository.getDramaRecList(1, pageSize)
                    }
                    relateDeferred.await() to recDeferred.await()
                }
                // The relate data is stored even when the recommendation request fails.
                relateResult.results?.let { r ->
                    AppManager.getInstance().userRelate.update(r)
                }
                val topicRecord = relateResult.results?.recentList?.firstOrNull()

                // Uses results first, then data, then an empty bean.
                val boutiqueListBeanDeferred = recResult.results ?: recResult.data
                ?: BoutiqueListBean()
                val elapsed = System.currentTimeMillis() - requestStartAt
                // isLoading is cleared before the success check, so every path below leaves it
                // false.
                isLoading.set(false)
                if (!recResult.success) {
                    val code = recResult.code ?: -1
                    val msg = recResult.message ?: ""
                    viewModelScope.launch{
                        pageEventFlow.emit(ApiErrorEvent(code, msg))
                    }
                    return@launch
                }
                // The page is reset only after a successful response.
                pageCur = 1
                val dataList = boutiqueListBeanDeferred.list
                // An empty list is emitted as it is, without the recent record.
                if (dataList.isEmpty()) {
                    boutiqueList.emit(boutiqueListBeanDeferred)
                    pageEventFlow.finish()
                    return@launch
                }
                val dramaList = ArrayList(dataList)
                // Ids are assigned before the record is inserted, so the record never gets a
                // synthetic id.
                assignSyntheticDramaIdsIfNeeded(dramaList, pageCur)
                topicRecord?.let { it.isDramaRecord = true }
                // This index is valid because the list is known to be non-empty; for example, [A,
                // B] becomes [A, R, B].
                topicRecord?.let { dramaList.add(1, it) }
                boutiqueListBeanDeferred.list = dramaList
                boutiqueList.emit(boutiqueListBeanDeferred)
                pageEventFlow.finish()
            } catch (e: Throwable) {
                // Throwables caught here clear isLoading and send code -1 with the exception
                // message.
                Log.e("TAG", "ldw RecommendViewModel: refresh ${e.message}")
                isLoading.set(false)
                viewModelScope.launch{
                    pageEventFlow.emit(ApiErrorEvent(-1, e.message ?: ""))
                }
            }
        }
    }
}
