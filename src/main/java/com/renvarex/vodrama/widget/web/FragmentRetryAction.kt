/*
 * Zero-argument function that repeats the held fragment's onExtraInit whenever it is invoked.
 */
package com.renvarex.vodrama.widget.web

import com.renvarex.vodrama.base.BaseVmBindFragment

internal class FragmentRetryAction(private val fragment: BaseVmBindFragment<*,*>) : () -> Unit {
    override fun invoke() {
        fragment.onExtraInit()
    }
}
