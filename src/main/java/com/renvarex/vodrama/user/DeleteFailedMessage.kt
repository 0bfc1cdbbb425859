package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import eg.StringRes

object DeleteFailedMessage : Function1<String, Unit> {
    override fun invoke(error: String) {
        // Error text is ignored in favour of the generic delete-failed toast.
        AppUtils.showToast(StringRes.delete_failed)
    }
}
