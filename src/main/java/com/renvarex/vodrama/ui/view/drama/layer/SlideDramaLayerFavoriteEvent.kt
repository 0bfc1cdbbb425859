/*
 * Runs as the favorite callback from the collect click: on success it sets the favorite flag,
 * raises the count by one, reports it and refreshes the collect button.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class SlideDramaLayerFavoriteEvent(
    private val dramaInfo: DramaInfo,
    private val layer: SlideDramaLayer
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) return
        dramaInfo.isFavorite = true
        // The count is raised before it is reported and shown, so a count of 4 is reported and
        // displayed as 5.
        dramaInfo.favoriteCount++
        ManagerFactory.actionReporter().report(
            layer.hashCode(), dramaInfo.dramaId, Action.FAVORITE, dramaInfo.favoriteCount
        )
        layer.binding?.tvCollect?.isSelected = dramaInfo.isFavorite
        layer.binding?.tvCollect?.text = AppUtils.formatCount(dramaInfo.favoriteCount)
    }
}
