/*
 * Handles the theater list's pull-to-refresh, which asks the view model to reload, and item
 * clicks, which open the tapped drama in the player.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvarex.vodrama.ui.model.DramaBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import navigation.openDramaFromList

/** The theater's pull-to-refresh reloads the list; a drama (or the continue-watching card) opens it in the player. */
class NewRecListener(private val fragment: NewRecFragment) : OnRefreshListener, BaseQuickAdapter.OnItemClickListener<DramaBean> {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.viewModel.refresh()
    }

    override fun onClick(adapter: BaseQuickAdapter<DramaBean, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return
        // The footer is not a drama and opens nothing.
        if (item.isFooter) return
        // The index is taken in the list without footers and by identity, so an equal copy of the
        // tapped item elsewhere is not chosen.
        val dramas = adapter.items.filter { !it.isFooter }
        openDramaFromList(dramas, dramas.indexOfFirst { it === item }, fragment.firstResultLauncher, "theater_page")
    }
}
