/*
 * Delete error callback that ignores both code and message, always showing the delete-failed
 * toast.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

object DeleteFailedWithCode : Function2<Int, String, Unit> {
    override fun invoke(code: Int, msg: String) {
        AppUtils.showToast(StringRes.delete_failed)
    }
}
