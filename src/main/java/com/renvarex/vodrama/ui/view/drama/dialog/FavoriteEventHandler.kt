/*
 * Receives the favorite result. Only on success does it set the flag, raise the count, report
 * FAVORITE keyed by the dialog's hash, and mark the button as collected.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo

internal class FavoriteEventHandler(
    private val dramaInfo: DramaInfo,
    private val dialog: DramaDetailEpisodeSelect
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isFavorite = true
            // The count is raised before reporting, so 9 is reported as 10.
            dramaInfo.favoriteCount++
            ManagerFactory.actionReporter().report(
                dialog.hashCode(),
                dramaInfo.dramaId,
                Action.FAVORITE,
                dramaInfo.favoriteCount
            )
            dialog.binding?.ivCollect?.isSelected = true
            dialog.binding?.tvCollect?.text = "已收藏"
        }
    }
}
