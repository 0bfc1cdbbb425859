/*
 * Receives the unfavorite result. Only on success does it clear the favorite flag, lower the
 * count, report UNFAVORITE keyed by the dialog's hash, and reset the collect button. On failure
 * nothing changes.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import com.renvarex.vodrama.base.manager.Action
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.DramaInfo

internal class CancelFavoriteEventHandler(
    private val dramaInfo: DramaInfo,
    private val dialog: DramaDetailEpisodeSelect
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            dramaInfo.isFavorite = false
            // The count is lowered before reporting, so 10 is reported as 9.
            dramaInfo.favoriteCount--
            ManagerFactory.actionReporter().report(
                dialog.hashCode(),
                dramaInfo.dramaId,
                Action.UNFAVORITE,
                dramaInfo.favoriteCount
            )
            dialog.binding?.ivCollect?.isSelected = false
            dialog.binding?.tvCollect?.text = "收藏"
        }
    }
}
