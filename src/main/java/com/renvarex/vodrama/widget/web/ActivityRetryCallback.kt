/*
 * Zero-argument callback that re-runs the held activity's onRefreshData on every invocation.
 */
package com.renvarex.vodrama.widget.web

import com.renvarex.vodrama.base.BaseBindActivity

internal class ActivityRetryCallback(private val activity: BaseBindActivity<*>) : () -> Unit {
    override fun invoke() {
        activity.onRefreshData()
    }
}
