/*
 * Function object that asks the held activity to reload through onRefreshData.
 */
package com.renvarex.vodrama.widget.web

import com.renvarex.vodrama.base.BaseBindActivity

internal class ActivityRetryAction(private val activity: BaseBindActivity<*>) : () -> Unit {
    override fun invoke() {
        activity.onRefreshData()
    }
}
