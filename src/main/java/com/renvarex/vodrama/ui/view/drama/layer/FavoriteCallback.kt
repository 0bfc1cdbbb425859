/*
 * Completion callback for a favorite request: when success is true it sets isFavorite, raises
 * favoriteCount by one, reports FAVORITE with the new count and the layer's hash code, then
 * selects and relabels the collect button.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class FavoriteCallback(private val dramaInfo: DramaInfo, private val layer: DetailDramaLayer) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isFavorite = true
            dramaInfo.favoriteCount++
            ManagerFactory.actionReporter().report(layer.hashCode(), dramaInfo.dramaId, Action.FAVORITE, dramaInfo.favoriteCount)
            layer.binding?.tvCollect?.isSelected = true
            layer.binding?.tvCollect?.text = AppUtils.formatCount(dramaInfo.favoriteCount)
        }
    }
}
