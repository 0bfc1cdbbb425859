/*
 * Same handling as the message-only add-addiction failure handler, for failures that also carry a
 * code; both code and message are ignored.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

internal class AddAddictionErrorWithCode(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(code: Int, message: String) {
        owner.updateIds(owner.addictionIds, dramaId)
        callback?.invoke(false)
        // The toast shows the same favorite-failed text whatever the code.
        AppUtils.showToast(StringRes.favorite_failed)
    }
}
