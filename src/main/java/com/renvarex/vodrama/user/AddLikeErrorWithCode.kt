/*
 * Like the message-only add-like failure handler, but for failures with a code; both code and
 * message are ignored.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

internal class AddLikeErrorWithCode(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(code: Int, message: String) {
        owner.updateIds(owner.likeIds, dramaId)
        callback?.invoke(false)
        // The toast text does not depend on the code.
        AppUtils.showToast(StringRes.like_failed)
    }
}
