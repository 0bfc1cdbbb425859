/*
 * Retry callback that calls the held fragment's onExtraInit again on each invocation.
 */
package com.renvarex.vodrama.widget.web

import com.renvarex.vodrama.base.BaseVmBindFragment

internal class FragmentRetryCallback(private val fragment: BaseVmBindFragment<*,*>) : () -> Unit {
    override fun invoke() {
        fragment.onExtraInit()
    }
}
