/*
 * Wraps the fragment's view-model refresh as a no-argument function that can be passed as a retry
 * callback.
 */
package com.renvarex.vodrama.ui.view.main.fragments

class NetRefreshCallback(private val fragment: NewRecFragment) : () -> Unit {
    override fun invoke() {
        // 数据请求，没有额外的参数
        fragment.viewModel.refresh()
    }
}
