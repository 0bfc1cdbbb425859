/*
 * Handles a failed add-like request by updating the owner's like ids, reporting false and showing
 * a like-failed toast.
 */
package com.renvarex.vodrama.user

import com.renvarex.vodrama.util.AppUtils
import com.renvarex.vodrama.R.string as StringRes

internal class AddLikeError(
    private val owner: UserInteractionRepository,
    private val dramaId: String,
    private val callback: ((Boolean) -> Unit)?
) {
    operator fun invoke(@Suppress("UNUSED_PARAMETER") message: String) {
        owner.updateIds(owner.likeIds, dramaId)
        // Skipped when no callback was given.
        callback?.invoke(false)
        AppUtils.showToast(StringRes.like_failed)
    }
}
