/*
 * Completion callback for a cancel-favorite request: when success is true it clears isFavorite,
 * lowers favoriteCount by one, reports UNFAVORITE with the new count keyed by the layer's hash
 * code, then deselects and relabels the collect button; false changes nothing.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class CancelFavoriteCallback(private val dramaInfo: DramaInfo, private val layer: DetailDramaLayer) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isFavorite = false
            dramaInfo.favoriteCount--
            ManagerFactory.actionReporter().report(layer.hashCode(), dramaInfo.dramaId, Action.UNFAVORITE, dramaInfo.favoriteCount)
            layer.binding?.tvCollect?.isSelected = false
            layer.binding?.tvCollect?.text = AppUtils.formatCount(dramaInfo.favoriteCount)
        }
    }
}
