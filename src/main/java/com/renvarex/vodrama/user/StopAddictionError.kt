/*
 * Handles a failed stop-addiction request by updating the owner's addiction ids, reporting false
 * and showing an unfavorite-failed toast.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

internal class StopAddictionError(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") message: String) {
        owner.updateIds(owner.addictionIds, dramaId)
        // A null callback is skipped.
        callback?.invoke(false)
        AppUtils.showToast(StringRes.unfavorite_failed)
    }
}
