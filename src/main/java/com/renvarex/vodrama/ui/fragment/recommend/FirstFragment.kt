package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.l0_2
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentFirstBinding
import com.renvarex.vodrama.ui.adapter.BoutiqueAdapter
import com.renvarex.vodrama.ui.vm.HomeViewModel

class FirstFragment : BaseVmBindFragment<HomeViewModel, FragmentFirstBinding>() {

    private var adapter: BoutiqueAdapter? = null

    override fun resolveViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentFirstBinding {
        return FragmentFirstBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Three-column grid.
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = l0_2(1)
        binding.recyclerView.layoutManager = gridLayoutManager
    }

    override fun initData() {
        // Loads only when boutiqueList has no value yet, so an existing value is reused instead of
        // reloaded.
        if (viewModel.boutiqueList.value == null) {
            viewModel.loadBoutiqueList()
        }

        // Each emission builds a new adapter rather than updating the old one. Tying the observer
        // to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.boutiqueList.observe(viewLifecycleOwner) { data ->
            adapter = BoutiqueAdapter(data.list)
            binding.recyclerView.adapter = adapter
        }
    }
}
