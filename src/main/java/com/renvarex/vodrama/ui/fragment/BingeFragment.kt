/*
 * Fragment bound to FragmentBingeBinding with HomeViewModel as its view model. It inflates the
 * layout and does no further setup in initView, so the page shows only what the layout itself
 * declares.
 */
package com.renvarex.vodrama.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.databinding.FragmentBingeBinding
import com.renvarex.vodrama.ui.vm.HomeViewModel

/// 追剧列表
class BingeFragment : BaseVmBindFragment<HomeViewModel, FragmentBingeBinding>() {

    override fun resolveViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBingeBinding {
        // The container only supplies layout params; false keeps the root unattached to it.
        return FragmentBingeBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }
}
