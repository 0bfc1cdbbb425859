/*
 * Delete error callback: ignores the error text and always shows the delete-failed toast.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

object DeleteFailedMessage : Function1<String, Unit> {
    override fun invoke(error: String) {
        AppUtils.showToast(StringRes.delete_failed)
    }
}
