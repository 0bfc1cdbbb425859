/*
 * Sets up a three-column grid with an empty NormalAdapter. Refresh and load-more events go to
 * NormalRefreshListener objects built with this fragment.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentNormalBinding
import com.renvarex.vodrama.ui.adapter.NormalAdapter
import com.renvarex.vodrama.ui.vm.HomeViewModel

class NormalFragment : BaseVmBindFragment<HomeViewModel, FragmentNormalBinding>() {

    private var adapter: NormalAdapter? = null

    override fun resolveViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentNormalBinding = FragmentNormalBinding.inflate(inflater, container, false)

    override fun initView() {
        arguments?.getString("tag_id")
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        adapter = NormalAdapter()
        binding.recyclerView.adapter = adapter
        // Refresh and load-more each get a separate listener object, so no state is shared between
        // them through this code.
        binding.refreshLayout.setOnRefreshListener(NormalRefreshListener(this))
        binding.refreshLayout.setOnLoadMoreListener(NormalRefreshListener(this))
    }
}
