/*
 * Runs as the cancel-like callback from the like click: on success it clears the like flag, lowers
 * the like count, reports it and refreshes the like button.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class SlideDramaLayerCancelLikeEvent(
    private val dramaInfo: DramaInfo,
    private val layer: SlideDramaLayer
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) return
        dramaInfo.isLike = false
        // The count is lowered before it is reported and shown, so a count of 10 is reported and
        // displayed as 9.
        dramaInfo.likeCount--
        ManagerFactory.actionReporter().report(
            layer.hashCode(), dramaInfo.dramaId, Action.UNLIKE, dramaInfo.likeCount
        )
        layer.binding?.tvLike?.isSelected = dramaInfo.isLike
        layer.binding?.tvLike?.text = AppUtils.formatCount(dramaInfo.likeCount)
    }
}
