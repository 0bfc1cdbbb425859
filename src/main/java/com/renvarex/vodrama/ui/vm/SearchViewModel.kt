/*
 * Backs a search screen with two state flows: the hot-ranking list and a screen state that moves
 * between initial, suggestion, searching, results, empty and error states. Hot rankings come from
 * the use case and are cached on success; on an API error or exception, a non-empty cached list is
 * used instead. Typed input goes through requestSuggestDebounced, and a confirmed query goes
 * through submitSearch. The shared searchSeq and activeSuggestKeyword let a coroutine tell that
 * newer input has superseded it, so it drops its response instead of writing the screen.
 */
package com.renvarex.vodrama.ui.vm

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.domain.search.usecase.SearchUseCase
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaSearchHotBean
import com.renvarex.vodrama.ui.search.SearchHotCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.renvarex.vodrama.util.AppContextHolder

class SearchViewModel(
    private val searchUseCase: SearchUseCase,
) : BaseViewModel() {

    private val _hot = MutableStateFlow<List<DramaBean>>(emptyList())
    val hotList: StateFlow<List<DramaBean>> = _hot.asStateFlow()

    private val _screen = MutableStateFlow<SearchUiScreen>(SearchUiScreen.Initial)
    val screen: StateFlow<SearchUiScreen> = _screen.asStateFlow()

    private var suggestJob: Job? = null
    private var activeSuggestKeyword: String? = null
    /**
     * Every suggest, reset, whitespace or submit call increments this. submitSearch captures the
     * value and writes results only while it is unchanged.
     */
    private var searchSeq = 0

    /** 最近一次提交搜索的关键词 */
    var lastSubmittedSearchKeyword: String = ""
        private set

    /**
     * Replaces the list only when the cache holds a non-empty list. Otherwise whatever list is
     * already shown stays.
     */
    fun applyLocalHotFallback() {
        val cached = SearchHotCache.load()?.list?.takeIf { it.isNotEmpty() }
        if (cached != null) {
            _hot.value = cached
        }
    }

    /**
     * Null success data becomes an empty bean, so the list is cleared and the empty bean is cached
     * too.
     */
    fun refreshHotRankings() {
        RequestLauncher.launch(
            this,
            block = { searchUseCase.execute() },
            onSuccess = { data ->
                val bean = data ?: DramaSearchHotBean()
                _hot.value = bean.list
                SearchHotCache.save(bean)
            },
            onApiError = { _, _ ->
                applyLocalHotFallback()
            },
            onThrowable = {
                applyLocalHotFallback()
            },
        )
    }

    /**
     * Set by resetToInitial so the next non-empty input always starts from a fresh, empty Suggest
     * state.
     */
    private var staleSuggestAfterInputClear = false

    /** 输入防抖后请求联想 API */
    fun requestSuggestDebounced(keyword: String) {
        // Cancelling here makes the delay below debounce input: only a keyword that stays
        // unchanged for 280 ms reaches the network.
        suggestJob?.cancel()
        searchSeq++
        val k = keyword.trim()
        if (k.isEmpty()) {
            resetToInitial()
            return
        }
        activeSuggestKeyword = k
        // While the screen is already Suggest, the previous names stay visible until new ones
        // arrive. For example, typing "ab" after "a" keeps the names for "a" meanwhile.
        if (staleSuggestAfterInputClear || _screen.value !is SearchUiScreen.Suggest) {
            _screen.value = SearchUiScreen.Suggest(emptyList(), k)
        }
        staleSuggestAfterInputClear = false
        suggestJob = viewModelScope.launch {
            delay(280)
            // A reset or submit clears or changes activeSuggestKeyword, so this job no longer owns
            // the screen.
            if (activeSuggestKeyword != k) return@launch
            val ctx = AppContextHolder.getAppContext()
            if (!isNetworkAvailable(ctx)) {
                if (activeSuggestKeyword == k) {
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
                return@launch
            }
            try {
                val resp = mNetRepository.searchDrama(k)
                // The response may arrive after the user typed further or submitted. In that case
                // it is discarded.
                if (activeSuggestKeyword != k) return@launch
                if (resp.success) {
                    val list = resp.results?.list.orEmpty()
                    // Blank and repeated names are dropped, and at most 30 are kept. For example,
                    // ["A","","A","B"] becomes ["A","B"].
                    val names = list.map { it.dramaName }.filter { it.isNotBlank() }.distinct().take(30)
                    _screen.value = SearchUiScreen.Suggest(names, k)
                } else {
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
            } catch (e: Exception) {
                if (activeSuggestKeyword == k) {
                    _screen.value = SearchUiScreen.Suggest(emptyList(), k)
                }
            }
        }
    }

    fun resetToInitial() {
        suggestJob?.cancel()
        suggestJob = null
        searchSeq++
        activeSuggestKeyword = null
        staleSuggestAfterInputClear = true
        _screen.value = SearchUiScreen.Initial
    }

    /** 仅输入空白时，展示空结果及热榜。 */
    fun showWhitespaceOnlySearchEmpty() {
        suggestJob?.cancel()
        searchSeq++
        lastSubmittedSearchKeyword = ""
        // Uses whatever hot list is current at this moment.
        _screen.value = SearchUiScreen.EmptyWithHot(_hot.value)
    }

    fun submitSearch(keyword: String) {
        val k = keyword.trim()
        if (k.isEmpty()) {
            resetToInitial()
            return
        }
        lastSubmittedSearchKeyword = k
        // The captured number identifies this search; any later call that increments searchSeq
        // makes its result stale.
        val seq = ++searchSeq
        suggestJob?.cancel()
        activeSuggestKeyword = null
        viewModelScope.launch {
            _screen.value = SearchUiScreen.Searching
            val ctx = AppContextHolder.getAppContext()
            if (!isNetworkAvailable(ctx)) {
                _screen.value = SearchUiScreen.ErrorNet
                return@launch
            }
            try {
                val resp = mNetRepository.searchDrama(k)
                // A newer submit, suggest or reset has bumped searchSeq, so this result is
                // discarded.
                if (seq != searchSeq) return@launch
                if (resp.success) {
                    val list = resp.results?.list.orEmpty()
                    _screen.value = SearchUiScreen.Results(list)
                } else {
                    _screen.value = SearchUiScreen.ErrorApi
                }
            } catch (e: Exception) {
                if (seq == searchSeq) _screen.value = SearchUiScreen.ErrorNet
            }
        }
    }

    /**
     * Returns true only if the active network reports internet capability. A missing service,
     * network or capabilities gives false.
     */
    private fun isNetworkAvailable(context: android.content.Context): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val net = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(net) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
