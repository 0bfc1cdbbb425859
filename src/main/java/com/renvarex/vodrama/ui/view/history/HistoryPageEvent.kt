package com.renvarex.vodrama.ui.view.history

import androidx.core.view.isVisible
import com.renvarex.vodrama.R
import com.renvarex.vodrama.base.ApiSuccess
import com.renvarex.vodrama.base.NetworkErrorEvent
import com.renvarex.vodrama.base.PageEvent
import com.renvarex.vodrama.databinding.FragmentHistoryBinding
import com.renvarex.vodrama.util.hide
import com.renvarex.vodrama.util.show

/**
 * A list request's outcome on the history or favourites page: an error answer or no network
 * covers the list with the error panel, a success drops it (the list observer shows the rest).
 */
internal fun showPageEvent(event: PageEvent, binding: FragmentHistoryBinding) {
    if (event is ApiSuccess) {
        binding.layoutNoNetwork.hide()
        return
    }
    val network = event is NetworkErrorEvent
    binding.recyclerView.alpha = 0f
    binding.layoutEmptyData.hide()
    binding.layoutNoNetwork.show()
    binding.ivError.setImageResource(if (network) R.drawable.icon_error_net else R.drawable.icon_error_api)
    binding.tvErrorMsg.text = if (network) "无法连接到网络，请检查网络设置" else "服务维护中，请稍后再试～"
    // Only the favourites page wires customer service.
    binding.btnCustomService.isVisible = network && binding.btnCustomService.hasOnClickListeners()
}
