/*
 * Shows HomeViewModel's boutique list in a three-column grid whose first item spans the whole row.
 * initView installs the layout manager, and initData starts a load only when the LiveData holds no
 * value yet. Each value the LiveData emits builds a new BoutiqueAdapter from data.list.
 */
package com.renvarex.vodrama.ui.fragment.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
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
        val gridLayoutManager = GridLayoutManager(context, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The first drama's large card takes the whole row, the others one column each.
            override fun getSpanSize(position: Int): Int = if (position == 0) 3 else 1
        }
        binding.recyclerView.layoutManager = gridLayoutManager
    }

    override fun initData() {
        // A value that is already present skips the request, so data loaded earlier is reused.
        if (viewModel.boutiqueList.value == null) {
            viewModel.getBoutiqueList()
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; each emission
        // swaps in a whole new adapter.
        viewModel.boutiqueList.observe(viewLifecycleOwner) { data ->
            adapter = BoutiqueAdapter(data.list)
            binding.recyclerView.adapter = adapter
        }
    }
}
