/*
 * Lists the hot ranking vertically with a RankAdapter built with 1. Pull-to-refresh and load-more
 * events go to RankRefreshListener objects that hold this fragment.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentRankBinding
import rank.RankAdapter
import com.renvarex.vodrama.ui.vm.HomeViewModel

/// 热播榜
class RankFragment : BaseVmBindFragment<HomeViewModel, FragmentRankBinding>() {
    private var adapter: RankAdapter? = null

    override fun resolveViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRankBinding {
        return FragmentRankBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = RankAdapter(1)
        binding.recyclerView.adapter = adapter
        // Each event type gets its own listener object, the same wiring used in NormalFragment.
        binding.refreshLayout.setOnRefreshListener(RankRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(RankRefreshListener(this))
    }
}
