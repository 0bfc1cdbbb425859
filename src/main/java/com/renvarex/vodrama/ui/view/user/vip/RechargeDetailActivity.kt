/*
 * Shows a paged list of recharge records with pull-to-refresh and a footer row that drives loading
 * more. The footer is a LoadMoreItem kept as the last adapter entry, and its state (0 loading, 1
 * failed, 2 no more) is swapped in place by setLoadMoreState. Scrolling, layout changes and footer
 * taps call checkLoadMore or request a page directly. The flags isLoading, loadMoreTriggered and
 * hasMore, together with page, gate those requests. The observers in initData clear isLoading and
 * branch on the current page, so page must be set before each request is made.
 */
package com.renvarex.vodrama.ui.view.user.vip

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivityRechargeDetailBinding
import com.renvarex.vodrama.ui.vm.RechargeDetailViewModel
import com.renvarex.vodrama.util.AppUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/*
    充值记录页
 */
class RechargeDetailActivity : BaseBindActivity<ActivityRechargeDetailBinding>() {
    
    // 加载更多状态：0 加载中，1 加载失败，2 没有更多
    private fun setLoadMoreState(state: Int) {
        val currentItems = adapter.items
        // Replaces an existing trailing footer instead of adding a second one: [r1, r2,
        // LoadMoreItem(0)] becomes [r1, r2, LoadMoreItem(1)]. Without a footer one is appended, so
        // an empty list becomes just the footer.
        val newItems = if (currentItems.isNotEmpty() && currentItems.last() is LoadMoreItem) {
            currentItems.dropLast(1) + LoadMoreItem(state)
        } else {
            currentItems + LoadMoreItem(state)
        }
        submitItems(newItems)
    }

    private val viewModel: RechargeDetailViewModel by viewModel()
    private lateinit var adapter: RechargeRecordAdapter
    /**
     * True from the start of a request until either observer fires; blocks overlapping page
     * requests.
     */
    private var isLoading = false
    private var page = 1
    /**
     * Recomputed from page.page < page.totalPage each time a non-empty page arrives.
     */
    private var hasMore = true
    /**
     * Set once a load starts while the footer is visible and cleared when the footer leaves the
     * screen, so repeated scroll events don't re-request the same page.
     */
    private var loadMoreTriggered = false
    
    private fun checkLoadMore() {
        val recyclerView = binding.rvRecords
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val loadMorePosition = adapter.getLoadMorePosition()
        // A negative position means no footer is present, so there is nothing to load.
        if (loadMorePosition < 0) {
            return
        }

        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Fires when the footer is on screen, e.g. footer at index 10 and last visible index 10 or
        // more.
        if (lastVisible >= loadMorePosition) {
            val item = adapter.items.getOrNull(loadMorePosition) as? LoadMoreItem ?: return
            when (item.state) {
                // State 2 falls to the empty else branch, so a finished list never requests again.
                0, 1 -> {
                    if (!hasMore) {
                        setLoadMoreState(2)
                        return
                    }
                    if (isLoading || loadMoreTriggered) {
                        return
                    }
                    loadMoreTriggered = true
                    isLoading = true
                    // A failed footer retries the same page number; only a loading footer advances
                    // to the next page.
                    if (item.state == 1) {
                        setLoadMoreState(0)
                    }
                    // For a new page, the page is increased before the request, so the observer sees
                    // page > 1 and appends instead of replacing the list.
                    if (item.state != 1) page += 1
                    viewModel.getRechargeList(page)
                }
                else -> {}
            }
        } else {
            loadMoreTriggered = false
        }
    }
    
    private fun submitItems(newList: List<Any>) {
        val rv = binding.rvRecords
        // 布局计算中不能直接更新列表，延后提交
        if (rv.isComputingLayout) {
            rv.post { adapter.submitList(newList) }
        } else {
            adapter.submitList(newList)
        }
    }

    override fun initView() {
        // 适配边到边显示
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom inset becomes padding, so the last rows clear the navigation bar.
            v.updatePadding(
                bottom = systemBars.bottom
            )
            insets
        }

        // 设置状态栏样式
        UIUtils.setSystemBarTheme(this, Color.WHITE, true, true, Color.WHITE, true, false)

        binding.header.tvTitle.text = "开通记录"
        binding.header.ivBack.setOnClickListener {
            finish()
        }

        adapter = RechargeRecordAdapter()
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = adapter
        // The refresh layout's own load-more is turned off; loading more comes from the footer
        // item and the scroll and layout listeners.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreTriggered = false
                checkLoadMore()
            }
            
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resets paging so the observer takes its page == 1 branch and replaces the whole
                // list.
                page = 1
                hasMore = true
                isLoading = false
                loadMoreTriggered = false
                setLoadMoreState(0)
                viewModel.getRechargeList(page)
            }
        })
        binding.rvRecords.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (dy > 0) can bring the footer into view.
                if (dy > 0) {
                    checkLoadMore()
                }
            }
        })
        // Re-checks after layout so a first page too short to scroll still loads the next page.
        binding.rvRecords.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            checkLoadMore()
        }
        adapter.setOnItemClickListener { _, _, position ->
            // 处理点击事件
            when (val item = adapter.getItem(position)) {
                is RechargeRecordItem -> {
                    // 如果充值记录失败，跳转到充值重试订单界面
                    if (item.recharge.state !=  Constants.OrderStatus.SUCCESS) {
                        // Any record whose state is not SUCCESS opens the retry screen with that
                        // record as an extra.
                        val intent = Intent(this, OpenVipRetryOrderActivity::class.java).apply {
                            putExtra(OpenVipRetryOrderActivity.EXTRA_RECHARGE, item.recharge)
                        }
                        startActivity(intent)
                    }
                }
                is LoadMoreItem -> {
                    // 处理加载更多点击
                    when (item.state) {
                        0 -> {
                            // Same step as checkLoadMore: advances page only when no request is
                            // running and more pages exist.
                            if (!isLoading && hasMore) {
                                loadMoreTriggered = true
                                isLoading = true
                                page += 1
                                setLoadMoreState(0)
                                viewModel.getRechargeList(page)
                            }
                        }
                        1 -> {
                            // 失败状态：点击重试
                            loadMoreTriggered = true
                            isLoading = true
                            setLoadMoreState(0)
                            viewModel.getRechargeList(page)
                        }
                        2 -> {
                            // 没有更多状态：不处理
                        }
                    }
                }
            }
        }
        // First request, with page still 1.
        viewModel.getRechargeList(page)
    }

    override fun initData() {
        // 观察充值记录列表
        viewModel.rechargeRecords.observe(this) { recordList ->
            binding.refreshLayout.finishRefresh()
            // Cleared before branching so a new request can start whatever the outcome.
            isLoading = false
            
            if (recordList != null) {
                if (page == 1) {
                    // 第一页数据
                    if (recordList.list.isEmpty()) {
                        adapter.submitList(emptyList())
                        showEmptyView()
                        hasMore = false
                    } else {
                        hideStatusViews()
                        // 判断是否还有更多数据
                        hasMore = recordList.list.isNotEmpty() && 
                                 recordList.page.page < recordList.page.totalPage
                        
                        // E.g. page 1 of totalPage 3 gives hasMore true and footer state 0; page 3
                        // of 3 gives footer state 2.
                        val newItems = recordList.list.map { RechargeRecordItem(it) } + 
                                      LoadMoreItem(if (hasMore) 0 else 2)
                        submitItems(newItems)
                    }
                } else {
                    // 加载更多数据
                    val currentItems = adapter.items
                    // Append path: the old footer is removed, the new records are added after the
                    // existing ones, then setLoadMoreState puts a fresh footer at the end.
                    val newItems = recordList.list.map { RechargeRecordItem(it) }
                    
                    // 移除最后一个加载更多项
                    if (currentItems.isNotEmpty() && currentItems.last() is LoadMoreItem) {
                        submitItems(currentItems.dropLast(1))
                    }
                    
                    // 添加新数据
                    adapter.addAll(newItems)
                    
                    // 判断是否还有更多数据
                    hasMore = if (recordList.list.isNotEmpty() && 
                                recordList.page.page < recordList.page.totalPage) {
                        true
                    } else {
                        false
                    }
                    
                    // 更新加载更多状态
                    setLoadMoreState(if (hasMore) 0 else 2)
                }
            } else {
                // 没有获取到数据
                if (page == 1) {
                    adapter.submitList(emptyList())
                    showEmptyView()
                    hasMore = false
                } else {
                    // A null result on a later page shows the failed footer, which can be tapped
                    // to retry the same page.
                    setLoadMoreState(1)
                }
            }
        }
        viewModel.error.observe(this) {
            // 处理错误
            binding.refreshLayout.finishRefresh()
            isLoading = false
            // On a first-page error the full error view appears only when nothing is listed;
            // otherwise only the footer shows the failure.
            if (page == 1) {
                if (adapter.items.isEmpty()) {
                    showErrorStatus(false, !AppUtils.isNetworkAvailable(this), null)
                } else {
                    setLoadMoreState(1)
                }
            } else {
                setLoadMoreState(1)
            }
        }
    }

    override fun shouldMonitorNetwork(): Boolean = true

    override fun getContainerViewId(): Int? = R.id.refresh_layout

    override fun shouldShowStatus(): Boolean = adapter.itemCount != 0

    override fun onStatusEmpty() {
        // Starts over from page 1 when triggered from the empty view.
        page = 1
        viewModel.getRechargeList(page)
    }

    override fun onRetry() {
        // Requests the current page again, which is the page that failed.
        viewModel.getRechargeList(page)
    }

}
