/*
 * Runs the search screen: typing feeds the view model, whose screen flow comes back through
 * showScreen and switches which panel is visible. Submitting goes through performSearch, which
 * trims the query or falls back to the hint, saves it to history, then calls submitSearch. History
 * is a JSON keyword list in MMKV, drawn as chips whose width is capped to the chip group. The hot
 * list fills both the initial hot grid and the empty-result grid. initView must set up adapters
 * before initData starts collecting, and initListener wires clicks back into performSearch and
 * openDrama.
 */
package com.renvarex.vodrama.ui.search

import com.renvarex.vodrama.util.MMKVUtil
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ApiErrorEvent
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.BaseSysBarCompatFragment
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.databinding.FragmentSearchBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.vm.SearchUiScreen
import com.renvarex.vodrama.ui.vm.SearchViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.setOnClick
import com.renvarex.vodrama.util.show
import com.renvarex.vodrama.util.GsonUtil
import com.renvarex.vodrama.util.collectRepeatFlow
import history.SearchHistoryStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import navigation.openDramaFromList
import rank.RankAdapter
import searchlist.SearchResultAdapter
import searchlist.SuggestAdapter

class SearchFragment : BaseSysBarCompatFragment<SearchViewModel, FragmentSearchBinding>() {
    /**
     * Three-column hot grid in the initial panel; its clicks open a drama.
     */
    val hotAdapter by lazy { RankAdapter() }
    /**
     * Registered as a property so it exists before the fragment is created; the result callback
     * does nothing.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /**
     * Passed to openDramaFromList for every drama opened here.
     */
    val pageName = "search_page"

    val searchResultAdapter by lazy { SearchResultAdapter() }
    /**
     * Hot list shown when a search has no results.
     */
    val emptyHotAdapter by lazy { RankAdapter() }

    val suggestAdapter by lazy { SuggestAdapter() }

    override fun initView() {
        super.initView()
        
        binding.rvHot.layoutManager = GridLayoutManager(context, 3)
        binding.rvHot.adapter = hotAdapter
        // These grids sit inside scrollInitial or scrollSearchEmpty, so the outer scroll view does
        // the scrolling.
        binding.rvHot.isNestedScrollingEnabled = false

        binding.rvSearchResult.layoutManager = GridLayoutManager(context, 2)
        // Without an animator, replacing a result list does not animate the items.
        binding.rvSearchResult.itemAnimator = null

        binding.rvSearchResult.adapter = searchResultAdapter

        binding.rvEmptyHot.layoutManager = GridLayoutManager(context, 3)
        binding.rvEmptyHot.adapter = emptyHotAdapter
        binding.rvEmptyHot.isNestedScrollingEnabled = false

        binding.rvSuggest.layoutManager = LinearLayoutManager(context)
        binding.rvSuggest.adapter = suggestAdapter
        // Dragging the suggestions closes the keyboard.
        binding.rvSuggest.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) clearQueryFocus()
            }
        })

        binding.scrollInitial.setOnScrollChangeListener(InitialScrollListener(this))

        // Each listener gets its own BooleanRef, so no touch state is shared between views.
        binding.scrollInitial.setOnTouchListener(SearchTouchListener(Ref.BooleanRef(), this))
        binding.scrollInitial.getChildAt(0)?.setOnTouchListener(SearchTouchListener(Ref.BooleanRef(), this))

        binding.rvHot.addOnItemTouchListener(HotItemTouchListener(this))
        
        binding.chipGroupHistory.setOnTouchListener(
            SearchTouchListener(Ref.BooleanRef(), this)
        )

        // performSearch compares the hint with this same literal and treats a match as no hint.
        binding.etQuery.hint = "\u641c\u7d22"

        refreshHistoryChips()
        showInitialState()

        // Deferred until after the first layout pass so the chip group has a width.
        binding.root.post { scheduleHotRefresh() }
    }

    /**
     * True while a chip refresh is posted; stops hot-list emissions from queueing more than one.
     */
    var scheduled = false

    /**
     * Rebuilds history chips after layout, but only when there is history or a hot list; e.g. two
     * quick hot-list emissions lead to one post, not two.
     */
    fun scheduleHotRefresh() {
        if (scheduled) return
        val hasHistory = SearchHistoryStore.keywords().isNotEmpty()
        val hasHotList = viewModel.hotList.value.isNotEmpty()
        if (!hasHistory && !hasHotList) return
        scheduled = true
        binding.etQuery.post {
            // The views are laid out by now: the chips get their width limit.
            scheduled = false
            refreshHistoryChips()
        }
    }

    /**
     * On becoming visible after a network error, the last submitted keyword is searched again; an
     * empty keyword does nothing.
     */
    override fun dispatchUserVisible(visible: Boolean) {
        super.dispatchUserVisible(visible)
        if (visible && viewModel.screen.value == SearchUiScreen.ErrorNet && binding.layoutNoNetwork.visibility == View.VISIBLE) {
            val q = viewModel.lastSubmittedSearchKeyword
            if (q.isNotEmpty()) {
                viewModel.submitSearch(q)
                hideKeyboard()
            }
        }
    }

    override fun initData() {
        // The box's hint is the hot list's search hint; an empty search searches it.
        SearchHotCache.hotState.collectRepeatFlow(this, Lifecycle.State.STARTED) { bean ->
            bean?.searchHint?.takeIf { it.isNotBlank() }?.let { binding.etQuery.hint = it }
        }
        // Loads the hot list that both hot grids and the hint depend on.
        viewModel.refreshHotRankings()

        // Both collectors stop below STARTED and restart on return, so showScreen always gets the
        // latest screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.hotList.collect {
                        hotAdapter.submitList(it)
                        // A new hot list may come before layout, so the chip refresh is scheduled
                        // again.
                        scheduleHotRefresh()
                    }
                }
                launch {
                    viewModel.screen.collect { showScreen(it) }
                }
            }
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClick { activity?.finish() }
        binding.tvDoSearch.setOnClick { performSearch() }

        binding.etQuery.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.ivClearQuery.setOnClick {
            binding.etQuery.setText("")
        }
        binding.ivClearHistory.setOnClick {
            // Deletes the same key performSearch writes, then redraws the now empty chip section.
            MMKVUtil.removeValueForKey("search_history_keywords_v1")
            refreshHistoryChips()
        }
        binding.etQuery.addTextChangedListener(SearchTextWatcher(this))

        // A null suggestion searches an empty string, which performSearch then treats as an empty
        // box.
        suggestAdapter.setOnItemClickListener { adapter, _, position -> searchWord(adapter.getItem(position).orEmpty()) }
        hotAdapter.setOnItemClickListener { adapter, _, position -> openDrama(adapter.getItem(position)) }
        searchResultAdapter.setOnItemClickListener { adapter, _, position -> openDrama(adapter.getItem(position)) }
        emptyHotAdapter.setOnItemClickListener { adapter, _, position -> openDrama(adapter.getItem(position)) }
        // In an error state, retry searches the box text again; otherwise it reloads the hot
        // rankings.
        binding.btnNetRetry.setOnClick {
            val current = viewModel.screen.value
            if (current is SearchUiScreen.ErrorNet || current is SearchUiScreen.ErrorApi) {
                performSearch()
            } else {
                viewModel.refreshHotRankings()
            }
        }

        binding.btnCustomService.setOnClick {
            AppUtils.openCustomerService()
        }
    }

    /** Shows the panel of the view model's screen. */
    fun showScreen(screen: SearchUiScreen) {
        // Each branch sets every panel it needs, so the result does not depend on the previous
        // screen.
        when (screen) {
            SearchUiScreen.Initial -> showInitialState()
            is SearchUiScreen.Suggest -> {
                showSuggestState()
                suggestAdapter.submitList(screen.terms)
            }
            SearchUiScreen.Searching -> {
                binding.scrollInitial.hide()
                binding.rvSuggest.hide()
                binding.flSearchPanel.show()
                binding.rvSearchResult.hide()
                binding.scrollSearchEmpty.hide()
                binding.layoutNoNetwork.hide()
                binding.llSearchLoading.show()
                // showSearchResults, showErrorState and the two other show methods stop this
                // animation.
                ShowSearchLoading(binding.lottieFooterLoading)
            }
            is SearchUiScreen.EmptyWithHot -> showSearchResults(screen.hot)
            is SearchUiScreen.Results -> if (screen.list.isEmpty()) showSearchResults(viewModel.hotList.value) else {
                // Called first to reset the panels and stop loading, then the result grid replaces
                // the empty view.
                showSearchResults(emptyList())
                binding.scrollSearchEmpty.hide()
                binding.rvSearchResult.show()
                searchResultAdapter.submitList(screen.list)
            }
            SearchUiScreen.ErrorNet -> showErrorState(NetworkErrorEvent())
            // An ApiErrorEvent is built only so showErrorState takes its service-error branch.
            SearchUiScreen.ErrorApi -> showErrorState(ApiErrorEvent(-1, ""))
        }
    }

    /** Puts a word in the box and searches it. */
    fun searchWord(word: String) {
        binding.etQuery.setText(word)
        // Moves the cursor to the end of the word.
        binding.etQuery.setSelection(word.length)
        performSearch()
    }

    /**
     * flSearchPanel is hidden as a whole, so its inner loading, result and error views are left as
     * they were.
     */
    fun showInitialState() {
        stopLoadingAnimation()
        binding.scrollInitial.show()
        binding.rvSuggest.hide()
        binding.flSearchPanel.hide()
        binding.scrollSearchEmpty.hide()
    }

    fun showSuggestState() {
        stopLoadingAnimation()
        binding.scrollInitial.hide()
        binding.rvSuggest.show()
        binding.flSearchPanel.hide()
        binding.scrollSearchEmpty.hide()
    }

    fun showSearchResults(items: List<DramaBean>) {
        binding.scrollInitial.hide()
        binding.rvSuggest.hide()
        binding.flSearchPanel.show()
        stopLoadingAnimation()
        
        // 切换到搜索空态只显示热搜区，避免 llSearchLoading 和 rvSearchResult 残留
        binding.llSearchLoading.hide()
        binding.rvSearchResult.hide()
        binding.scrollSearchEmpty.show()
        binding.layoutNoNetwork.hide()
        emptyHotAdapter.submitList(items)
    }

    /**
     * Shows only the error layout inside the search panel; the event type picks the message, icon
     * and whether the customer-service button appears.
     */
    fun showErrorState(event: PageEvent) {
        binding.scrollInitial.hide()
        binding.rvSuggest.hide()
        binding.flSearchPanel.show()
        stopLoadingAnimation()
        binding.llSearchLoading.hide()
        binding.rvSearchResult.hide()
        binding.scrollSearchEmpty.hide()
        binding.layoutNoNetwork.show()

        when (event) {
            is NetworkErrorEvent -> {
                binding.btnCustomService.hide()
                binding.tvErrorMsg.text = "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"
                binding.ivError.setImageResource(R.drawable.icon_error_net)
            }
            is ApiErrorEvent -> {
                binding.btnCustomService.show()
                binding.tvErrorMsg.text = "\u670d\u52a1\u7ef4\u62a4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff5e"
                binding.ivError.setImageResource(R.drawable.icon_error_api)
            }
            is ApiSuccess -> {}
        }
    }

    /**
     * Pauses then cancels, so a paused or running animation both end up stopped.
     */
    fun stopLoadingAnimation() {
        binding.lottieFooterLoading.apply {
            pauseAnimation()
            cancelAnimation()
        }
    }

    /**
     * Examples: "   " shows the whitespace empty state; "" falls back to the hint, or shows a
     * toast if the hint is the default literal; " abc " becomes "abc".
     */
    fun performSearch() {
        var query = binding.etQuery.text?.toString().orEmpty()

        // 输入内容只有空格时直接展示空结果
        if (query.isNotEmpty() && query.isBlank()) {
            viewModel.showWhitespaceOnlySearchEmpty()
            hideKeyboard()
            return
        }
        
        // 如果输入框为空，使用 Hint 作为搜索词
        if (query.isEmpty()) {
            // A hint equal to the default literal counts as no hint, so it becomes an empty
            // string.
            val hint = binding.etQuery.hint?.toString()?.trim().orEmpty().takeIf { it != "\u641c\u7d22" }.orEmpty()
            query = hint
            // 更新输入框显示
            binding.etQuery.setText(query)
            binding.etQuery.setSelection(query.length)
        } else {
            // 有输入内容，去除首尾空格进行搜索
            query = query.trim()
        }

        if (query.isEmpty()) {
            AppUtils.showToast(R.string.search_input_hint)
            return
        }

        // 写入搜索历史：去重后置顶，最多保留 10 条
        val toSave = query.trim()
        if (toSave.isNotEmpty()) {
            val list = SearchHistoryStore.keywords().toMutableList()
            // Earlier copies that match the filter are removed, so the keyword appears only once.
            list.removeAll(SearchHistoryKeywordFilter(toSave))
            list.add(0, toSave)
            // E.g. ten stored keywords plus a new one make eleven, and the oldest (last) one is
            // dropped.
            while (list.size > 10) {
                list.removeAt(list.lastIndex)
            }
            val json = GsonUtil.instance.gson.toJson(list)
            MMKVUtil.put("search_history_keywords_v1", json)
        }
        // Chips are redrawn before the search so the new keyword shows at once.
        refreshHistoryChips()
        viewModel.submitSearch(query)
        hideKeyboard()
    }

    fun hideKeyboard() {
        // With no activity, imm is null and nothing happens.
        val imm = activity?.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.etQuery.windowToken, 0)
    }
    
    fun clearQueryFocus() {
        binding.etQuery.clearFocus()
        hideKeyboard()
    }

    override fun needsNetworkMonitor(): Boolean = true

    /**
     * Both guidelines follow the status bar inset; e.g. inset 80 px and 44 dp = 132 px at density
     * 3 put them at 80 and 212.
     */
    override fun onTopInsetChanged(topInset: Int) {
        val searchBarContentHeightPx = AppUtils.dp2px(44)
        binding.glSearchBarTop.updateLayoutTop(topInset)
        binding.glSearchBarBottom.updateLayoutTop(topInset + searchBarContentHeightPx)
    }

    // 仅在 Guideline 起始位置变化时更新布局参数
    private fun View.updateLayoutTop(guideBegin: Int) {
        val params = layoutParams as? ConstraintLayout.LayoutParams
        if (params != null && params.guideBegin != guideBegin) {
            params.guideBegin = guideBegin
            layoutParams = params
        }
    }

    fun openDrama(it: DramaBean?) {
        // Null items, e.g. from a stale position, are ignored.
        it ?: return
        if (it.shelfState == 0) {
            AppUtils.showToast(R.string.drama_off_shelf)
            return
        }
        // Opens a one-item list at index 0, so only this drama is passed on.
        openDramaFromList(listOf(it), 0, resultLauncher, pageName)
    }

    /**
     * Rebuilds every history chip from the stored keywords and caps each chip's width to the
     * group's inner width.
     */
    fun refreshHistoryChips() {
        val glowGroup = binding.chipGroupHistory
        // Clearing first keeps repeated calls from adding duplicate chips.
        glowGroup.removeAllViews()
        val kw = SearchHistoryStore.keywords()
        // Set before the context check, so the section still hides or shows when the fragment is
        // detached.
        binding.layoutSearchHistorySection.visibility =
            if (kw.isEmpty()) View.GONE else View.VISIBLE
        // Without a context no chips can be built; the group stays empty.
        val ctx = context ?: return
        val chipCtx = ContextThemeWrapper(ctx, R.style.ThemeOverlay_Vodrama_SearchHistoryChip)
        val chipHeightPx = AppUtils.dp2px(30)
        val chipStrokePx = AppUtils.dp2pxF(1f)
        val chipCornerPx = AppUtils.dp2pxF(15f)
        kw.forEach { word ->
            val chip = Chip(chipCtx, null, com.google.android.material.R.attr.chipStyle).apply {
                text = word
                isCheckable = false
                // 避免系统加宽 Chip 触控区
                setEnsureMinTouchTargetSize(false)
                minHeight = chipHeightPx
                chipMinHeight = chipHeightPx.toFloat()
                chipCornerRadius = chipCornerPx
                chipStrokeWidth = chipStrokePx
                chipStrokeColor = ColorStateList.valueOf(
                    ContextCompat.getColor(chipCtx, R.color.color_edecec)
                )
                chipBackgroundColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        chipCtx,
                        R.color.white
                    )
                )
                elevation = 0f
                setTextColor(AppUtils.getColor(R.color.color_666666))
                maxLines = 1
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                includeFontPadding = false
                // Each chip gets its own touch listener; a tap searches its word through
                // searchWord.
                setOnTouchListener(SearchTouchListener(Ref.BooleanRef(), this@SearchFragment))
                setOnClickListener { searchWord(word) }
            }
            glowGroup.addView(chip)
        }
        
        // 仅在尺寸有效时立即调整，否则等待 Layout Change
        if (!glowGroup.isLaidOut || glowGroup.isLayoutRequested) {
            // 添加 Layout Change 监听器
            glowGroup.addOnLayoutChangeListener(ChipLayoutListener(glowGroup))
        } else {
            // 尺寸已稳定，立即调整宽度
            val availableWidth = glowGroup.width - glowGroup.paddingLeft - glowGroup.paddingRight
            if (availableWidth > 0) {
                for (i in 0 until glowGroup.childCount) {
                    (glowGroup.getChildAt(i) as? Chip)?.let {
                        it.maxWidth = availableWidth
                    }
                }
            }
        }
    }
}
