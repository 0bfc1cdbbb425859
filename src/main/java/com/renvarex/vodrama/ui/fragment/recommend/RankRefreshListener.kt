package com.renvarex.vodrama.ui.fragment.recommend

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** The hot ranking: pull to refresh reloads its first page, load more adds the next (getDramaRankings). */
class RankRefreshListener(private val fragment: RankFragment) : OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) = load(refreshLayout, 1)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(refreshLayout, nextPage(fragment.binding.recyclerView))

    private fun load(layout: RefreshLayout, page: Int) =
        loadDramaPage(fragment.viewModel, layout, fragment.binding.recyclerView, page) { it.getDramaRankings(page, PAGE_LIMIT) }
}
