/*
 * Completion callback for a like request: when success is true it sets isLike, raises likeCount by
 * one, reports LIKE with the new count, then selects and relabels the like button; false changes
 * nothing.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class LikeCallback(private val dramaInfo: DramaInfo, private val layer: DetailDramaLayer) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isLike = true
            dramaInfo.likeCount++
            ManagerFactory.actionReporter().report(layer.hashCode(), dramaInfo.dramaId, Action.LIKE, dramaInfo.likeCount)
            layer.binding?.tvLike?.isSelected = true
            layer.binding?.tvLike?.text = AppUtils.formatCount(dramaInfo.likeCount)
        }
    }
}
