/*
 * Shows a two-column staggered feed of dramas with pull-to-refresh and scroll-driven paging, and
 * counts browse time for a reward task while the screen is in view. Scroll events run
 * checkLoadMore, which asks the view model for the next page once the lowest visible row reaches
 * the trailing footer bean. Results come back through boutiqueList and pageEventFlow, whose
 * collectors rebuild the list and clear the loading flags. The footer's footerStatus gates paging:
 * 0 and 1 allow a request, 2 blocks it. A coroutine reports one browse tick per second; it is
 * started on resume or show and cancelled on pause or hide.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import adapter.DramaAdapter
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.base.manager.RewardsTaskManager
import com.renvarex.vodrama.base.manager.bean.RewardTaskType
import com.renvarex.vodrama.base.point.AnalyticsTracker
import com.renvarex.vodrama.databinding.FragmentNewRecBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.search.SearchFragment
import com.renvarex.vodrama.ui.search.SearchHotCache
import com.renvarex.vodrama.ui.vm.RecommendViewModel
import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.util.MMKVUtil
import com.renvarex.vodrama.util.collectShareFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.renvarex.vodrama.base.CommonContainerActivity

class NewRecFragment : BaseVmBindFragment<RecommendViewModel, FragmentNewRecBinding>() {
    /**
     * Created on first access and shared by the RecyclerView, the paging check and every list
     * rebuild.
     */
    val adapter by lazy { DramaAdapter() }

    // 滑动加载更多的状态控制
    var isLoadingMore = false
    /**
     * Cleared only when the user scrolls back above the footer, so one pass at the bottom asks for
     * at most one page, even after isLoadingMore has been reset.
     */
    private var loadMoreRequested = false //防抖标记，记录一轮滑动中是否已经请求过一次加载
    /**
     * Set from whether the last page came back non-empty; when false, reaching the footer turns it
     * into status 2 instead of sending a request.
     */
    var canLoadMore = true // 是否还有更多数据

    /**
     * Launchers must be registered before the fragment is created, hence the field initializer;
     * the result callback ignores what comes back.
     */
    val firstResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}


    /**
     * Runs on every scroll and returns early when the layout manager is not staggered, when there
     * is no footer, or when no column reports a position.
     */
    fun checkLoadMore() {
        val layoutManager = binding.recyclerView.layoutManager as? StaggeredGridLayoutManager
            ?: return

        // 1. 安全检查：获取列表和最后一个 Footer 的位置
        val items = adapter.items
        // Searching from the end finds the trailing footer; with 20 dramas followed by a footer,
        // the index is 20.
        val footerIndex = items.indexOfLast { it.isFooter }
        if (footerIndex < 0) return // 如果列表里没有 Footer，绝不触发加载更多

        // 瀑布流获取最后可见 item 位置的方式：每一列最后一个可见的项位置
        val lastPositions = layoutManager.findLastVisibleItemPositions(null)

        // 找到所有列中"最靠下"的那个位置
        val lastVisibleItemPosition = lastPositions.maxOrNull()
            ?: return // 没有列时直接返回

        // Each column reports its own last visible position; with [18, 20] the maximum 20 reaches
        // a footer at 20, so the footer is on screen.
        if (lastVisibleItemPosition >= footerIndex) {
            // 2. 获取 item 并校验状态
            val item = items.getOrNull(footerIndex) ?: return
            if (item.footerStatus == 0 || item.footerStatus == 1) {    // 2. 只在 状态=0 或 1 时才触发加载更多
                // 状态=2（"没有更多"）或其他状态都不应该触发
                if (!canLoadMore) {
                    // With status 2, later scrolls fail the status check above and stop before any
                    // request is made.
                    appendFooter(2)
                    return
                }

                // 3. 防重入和防抖逻辑
                if (isLoadingMore || loadMoreRequested) return
                // Both flags are set before the request: the result collectors clear
                // isLoadingMore, and only scrolling back up clears loadMoreRequested.
                loadMoreRequested = true
                isLoadingMore = true
                // 修改加载指示器状态为加载中
                if (item.footerStatus == 1) {
                    appendFooter(0)
                }
                // On success the page arrives through boutiqueList, and on failure through
                // pageEventFlow; both are collected in onRequestData.
                viewModel.loadMore()
            }
        } else {
            // 滑回去了，解锁防抖限制，允许下次滑到底部时加载
            loadMoreRequested = false
        }
    }

    companion object{
        @JvmStatic
        fun createFooterBean(status:Int): DramaBean {
            // Builds the row that ends the list; it sets only isFooter and footerStatus.
            return DramaBean(isFooter = true, footerStatus = status)
        }
    }

    /**
     * Replaces a trailing footer instead of adding a second one: [a, b, footer(1)] with status 0
     * becomes [a, b, footer(0)], and [a, b] becomes [a, b, footer(0)].
     */
    fun appendFooter(status: Int) {
        val currentFullList = adapter.items
        // 移除旧的 Footer Bean (防止重复添加)
        val newList = if (currentFullList.isNotEmpty() && currentFullList.last().isFooter) {
            currentFullList.dropLast(1)
        } else {
            currentFullList
        }
        submitItems(newList + createFooterBean(status))
    }

    /**
     * Holds the one browse loop; it is set to null on hide and pause so that startBrowseCounting
     * can launch a new loop.
     */
    var browseJob: Job? = null

    fun startBrowseCounting() {
        // 前提：任务开启 + Fragment 可见 + 未暂停
        if (!RewardsTaskManager.getInstance().isTaskActive(RewardTaskType.THEATER_BROWSE)) return
        if (isHidden) return
        if (browseJob?.isActive == true) return // 避免重复开启

        // The task is checked again each second, so the loop ends on its own once the task goes
        // inactive; a tick is reported only after a full second, so leaving sooner reports
        // nothing.
        browseJob = lifecycleScope.launch {
            // 只有当任务开启时才计时
            while (RewardsTaskManager.getInstance().isTaskActive(RewardTaskType.THEATER_BROWSE)) {
                // 延迟 1 秒
                delay(1000)
                RewardsTaskManager.getInstance().report(RewardTaskType.THEATER_BROWSE)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show transactions do not call onPause or onResume, so the loop is also stopped
        // and started here.
        if (hidden) {
            // Fragment 隐藏 -> 停止
            browseJob?.cancel()
            browseJob = null
        } else {
            // Fragment 显示 -> 开始
            startBrowseCounting()
        }
    }

    override fun onPause() {
        super.onPause()
        // Activity 切到后台 -> 停止
        browseJob?.cancel()
        browseJob = null
    }

    override fun onResume() {
        super.onResume()
        // 如果 Fragment 可见，Activity 恢复 -> 开始
        startBrowseCounting()

        // Sent on every resume, including returns from other activities.
        AnalyticsTracker.trackWithBuilder("exposure_channel_page") {
            pageType("theater_page")
            }
    }

    /**
     * 提交整体列表给适配器（用于瀑布流刷新）
     */
    fun submitItems(list: List<DramaBean>) {
        val rv = binding.recyclerView
        // While the list is computing its layout, the submit is deferred with post.
        if (rv.isComputingLayout) {
            // RecyclerView rejects adapter changes during a layout pass, so the submit runs after
            // that pass ends.
            rv.post { adapter.submitList(list) }
        } else {
            adapter.submitList(list)
        }
    }

    /**
     * When the fragment is attached, the view model is stored in the host activity's store rather
     * than the fragment's.
     */
    override fun viewModelStoreOwner(): ViewModelStoreOwner {
        val hostActivity: FragmentActivity? = activity
        return hostActivity ?: this
    }

    /**
     * Scrolls to the top only when there are rows, then starts a pull refresh whose result
     * replaces the list as page 1.
     */
    override fun onLazyLoad() {
        isLoadingMore = false
        if (adapter.itemCount != 0) {
            binding.recyclerView.scrollToPosition(0)
        }
        binding.refreshLayout.autoRefresh() // 触发刷新
        binding.refreshLayout.setNoMoreData(false)
    }

    /**
     * Like firstResultLauncher, this is registered at construction and its result is ignored.
     */
    val secondResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    override fun initView() {

        // 模式切换
        binding.tvTitle.text = if (AppManager.getInstance().appConfig.isShortVideoMode()) "精选短视频" else "精选剧场"
        binding.tvSearch.text = "搜索"

        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        // Without an animator, whole-list resubmits such as footer swaps appear without animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkLoadMore()
        })
        binding.recyclerView.addOnLayoutChangeListener(NewRecLayoutListener(this))

        binding.refreshLayout.setOnRefreshListener(NewRecListener(this))
        // Paging comes only from the scroll listener and the footer bean, not from the refresh
        // layout's own load-more.
        binding.refreshLayout.setEnableLoadMore(false)

        // 模式切换
        if (AppManager.getInstance().appConfig.isShortVideoMode()) {

            // 隐藏搜索按钮
            AppUtils.hide(binding.groupSearch)

            // 调整标题位置
            val lp = binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = com.renvarex.vodrama.util.AppUtils.dp2px(44)
            binding.tvTitle.layoutParams = lp
        }

    }

    override fun onBindEvents() {
        // 监听热度词变化，更新TextView显示
        lifecycleScope.launch {
            // Collects only while STARTED and subscribes again on each restart, so the hint does
            // not update in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SearchHotCache.searchHint.collect { binding.tvSearch.text = it }
            }
        }

        // 使用缓存的热度词数据
        var hotSearchListForTheaterBar: List<DramaBean>? = null
        // Holding the SearchHotCache monitor keeps the load, the validity check and the key
        // removal together against other blocks that lock the same object.
        synchronized(SearchHotCache) {
            val json = SearchHotCache.load()
            // There are three outcomes: no cache resets the hint; a valid non-empty cache sets the
            // hint and the list; a stale or empty cache deletes the stored key and resets the
            // hint.
            if (json == null) SearchHotCache.mutableSearchHint.value = "搜索"
            else if (SearchHotCache.isCacheValid(json.updateTime) && !json.list.isEmpty()) {
                SearchHotCache.updateSearchHint(json.searchHint)
                hotSearchListForTheaterBar = json.list
            } else {
                // 缓存失效，清除本地缓存
                val mmkv = MMKVUtil.mmkv
                    ?: throw IllegalStateException("MMKVUtil not initialized. Call init(context) first.")
                mmkv.removeValueForKey("search_hot_search_cache_v2")
                SearchHotCache.mutableSearchHint.value = "搜索"
            }
        }

        // 使用缓存的剧场搜索栏热搜数据，没有则请求
        if (hotSearchListForTheaterBar == null) viewModel.fetchHotSearchListForTheaterSearchBar()
        // The first refresh starts here whether or not the hot-search request was sent.
        binding.refreshLayout.autoRefresh()
    }

    override fun onRequestData() {
        // 列表数据
        lifecycleScope.launch {
            viewModel.pageEventFlow.collectShareFlow { event ->
                // A failed load-more gives its footer back; a failed refresh with nothing shown shows the error view.
                isLoadingMore = false
                // On success only the pull ends; the list content comes from boutiqueList.
                if (event is ApiSuccess) {
                    binding.refreshLayout.finishRefresh()
                    hideErrorView()
                    return@collectShareFlow
                }
                binding.refreshLayout.finishRefresh(false)
                // For example, [a, b, footer(0)] becomes [a, b, footer(1)], which can be retried
                // after scrolling away from the footer and back.
                if (adapter.items.any { !it.isFooter }) appendFooter(1)
                else handlePageEvent(event, NetRefreshCallback(this@NewRecFragment))
            }
        }
        lifecycleScope.launch {
            viewModel.boutiqueList.collectShareFlow { bean ->
                // A refresh dropped by the throttle only ends the pull.
                if (bean.isCancel) {
                    binding.refreshLayout.finishRefresh()
                    return@collectShareFlow
                }
                isLoadingMore = false
                // More pages are asked for until one comes back empty.
                canLoadMore = bean.list.isNotEmpty()
                // Page 1 or lower replaces the list; later pages are added after the current
                // dramas, with the old footer dropped.
                val shown = if (bean.page.page <= 1) emptyList() else adapter.items.filter { !it.isFooter }
                val list = shown + bean.list
                // With 20 dramas shown, a page 2 of 10 gives 30 dramas plus footer(1); an empty
                // page 3 then gives those 30 plus footer(2); an empty first page leaves no footer,
                // so checkLoadMore returns early.
                if (list.isEmpty()) submitItems(list) else submitItems(list + createFooterBean(if (canLoadMore) 1 else 2))
            }
        }
    }

    override fun onObserveData() {
        adapter.setOnItemClickListener(NewRecListener(this))

        // 搜索
        AppUtils.setOnClick(binding.ivSearchBg) {
            CommonContainerActivity.launch(null, SearchFragment::class, null)
        }
    }

    override fun dispatchUserVisible(isVisible: Boolean) {
        if (!isVisible) return
        // Becoming visible with an empty list triggers a refresh; becoming hidden does nothing
        // here.
        if (adapter.itemCount == 0) viewModel.refresh()
    }

    override fun needsNetworkMonitor(): Boolean {
        return true
    }
}
