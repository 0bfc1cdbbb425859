package com.renvarex.vodrama.ui.fragment.recommend

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.base.BaseResponse
import com.renvarex.vodrama.base.BaseViewModel
import com.renvarex.vodrama.base.RequestLauncher
import com.renvarex.vodrama.base.request
import com.renvarex.vodrama.net.NetRepository
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaListBean
import com.scwang.smart.refresh.layout.api.RefreshLayout

internal const val PAGE_LIMIT = 15

/** The page after the dramas [list] shows (pages of [PAGE_LIMIT]). */
internal fun nextPage(list: RecyclerView): Int = (list.adapter?.itemCount ?: 0) / PAGE_LIMIT + 1

/**
 * Asks for [page] of a drama list and shows it in [list]'s adapter: page 1 replaces what is shown,
 * later pages are added. The layout's refresh or load-more ends; after the last page there is no
 * more to load.
 */
@Suppress("UNCHECKED_CAST")
internal fun loadDramaPage(
    viewModel: BaseViewModel,
    layout: RefreshLayout,
    list: RecyclerView,
    page: Int,
    call: suspend (NetRepository) -> BaseResponse<DramaListBean>,
) {
    val adapter = list.adapter as BaseQuickAdapter<DramaBean, *>
    val finish = { success: Boolean, noMore: Boolean ->
        if (page == 1) layout.finishRefresh(0, success, noMore) else layout.finishLoadMore(0, success, noMore)
    }
    RequestLauncher.launch(viewModel, { request(call) }, onSuccess = { data ->
        val dramas = data?.list.orEmpty()
        if (page == 1) adapter.submitList(dramas) else adapter.addAll(dramas)
        finish(true, page >= (data?.page?.totalPage ?: page))
    }, onApiError = { _, _ -> finish(false, false) }, onThrowable = { finish(false, false) })
}
