/*
 * Runs as the cancel-favorite callback from the collect click: on success it clears the favorite
 * flag, lowers the count by one, reports the change and refreshes the collect button.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

class SlideDramaLayerCancelFavoriteEvent(
    private val dramaInfo: DramaInfo,
    private val layer: SlideDramaLayer
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A false result leaves the model, the report and the button untouched, so the button
        // keeps its favorite state.
        if (!result) return
        dramaInfo.isFavorite = false
        dramaInfo.favoriteCount--
        ManagerFactory.actionReporter().report(
            layer.hashCode(), dramaInfo.dramaId, Action.UNFAVORITE, dramaInfo.favoriteCount
        )
        layer.binding?.tvCollect?.isSelected = dramaInfo.isFavorite
        layer.binding?.tvCollect?.text = AppUtils.formatCount(dramaInfo.favoriteCount)
    }
}
