/*
 * Cancel-like failure handler for errors that carry a code; it ignores code and message and
 * otherwise matches CancelLikeError.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

internal class CancelLikeErrorWithCode(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(code: Int, message: String) {
        owner.updateIds(owner.likeIds, dramaId)
        callback?.invoke(false)
        // The same unlike-failed text is shown for every code.
        AppUtils.showToast(StringRes.unlike_failed)
    }
}
