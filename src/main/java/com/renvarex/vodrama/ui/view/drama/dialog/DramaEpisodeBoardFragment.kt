/*
 * Shows a list of episode numbers, read from the "data_list" argument, in a six-column grid that
 * never scrolls itself. initView must run before onBindEvents, because onBindEvents uses the
 * lateinit mRecyclerView.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.vod.scenekit.utils.UIUtils
import com.renvarex.vodrama.base.BaseBindFragment
import com.renvarex.vodrama.databinding.FragmentDramaPlayBoardBinding
import com.renvarex.vodrama.widget.SpaceItemDecoration

class DramaEpisodeBoardFragment : BaseBindFragment<FragmentDramaPlayBoardBinding>() {

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mAdapter: EpisodeBoardAdapter

    private var mDramaItem: ArrayList<Int>? = null

    override fun initView() {
        // This throws if the binding is null.
        mRecyclerView = binding!!.rvEpisodesBoard
        // If there is no context, the method returns with no layout manager or spacing set.
        val context = context ?: activity ?: return

        val layoutManager = NoScrollGridLayoutManager(6)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(SpaceItemDecoration(UIUtils.dip2Px(context, 12F).toInt()))
    }

    override fun onBindEvents() {

        arguments?.let {
            // Missing arguments or key leave the list null, and that null is passed to the adapter
            // unchanged.
            mDramaItem = it.getIntegerArrayList("data_list")
        }

        mAdapter = EpisodeBoardAdapter(mDramaItem)
        mRecyclerView.adapter = mAdapter
    }

    /**
     * An inner class, so it can pass the fragment's context to GridLayoutManager. Both scroll
     * directions report false, so the grid itself never scrolls.
     */
    inner class NoScrollGridLayoutManager(spanCount: Int) : GridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }
    }
}
