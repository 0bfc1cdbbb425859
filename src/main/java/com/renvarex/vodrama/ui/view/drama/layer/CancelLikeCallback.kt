/*
 * Completion callback for a cancel-like request: when success is true it clears isLike, lowers
 * likeCount by one, reports UNLIKE with the new count, then deselects and relabels the like
 * button; false leaves model and view untouched.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class CancelLikeCallback(private val dramaInfo: DramaInfo, private val layer: DetailDramaLayer) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isLike = false
            dramaInfo.likeCount--
            ManagerFactory.actionReporter().report(layer.hashCode(), dramaInfo.dramaId, Action.UNLIKE, dramaInfo.likeCount)
            layer.binding?.tvLike?.isSelected = false
            layer.binding?.tvLike?.text = AppUtils.formatCount(dramaInfo.likeCount)
        }
    }
}
