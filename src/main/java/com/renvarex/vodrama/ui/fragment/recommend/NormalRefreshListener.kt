package com.renvarex.vodrama.ui.fragment.recommend

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The dramas of the fragment's "tag_id": pull to refresh reloads the first page, load more adds the
 * next (getList).
 */
class NormalRefreshListener(private val fragment: NormalFragment) : OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) = load(refreshLayout, 1)

    override fun onLoadMore(refreshLayout: RefreshLayout) = load(refreshLayout, nextPage(fragment.binding.recyclerView))

    private fun load(layout: RefreshLayout, page: Int) {
        val tagId = fragment.arguments?.getString("tag_id")
        loadDramaPage(fragment.viewModel, layout, fragment.binding.recyclerView, page) { it.getList(page, tagId, PAGE_LIMIT) }
    }
}
