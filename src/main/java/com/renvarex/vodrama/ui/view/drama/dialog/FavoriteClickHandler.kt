/*
 * Toggles the favorite state. The direction comes from the collect icon's selected state, not from
 * dramaInfo.isFavorite. Each request gets the matching result handler, which updates the model and
 * the button.
 */
package com.renvarex.vodrama.ui.view.drama.dialog

import android.view.View
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.DramaInfo
import com.renvarex.vodrama.util.AppUtils

internal class FavoriteClickHandler(
    private val dramaInfo: DramaInfo,
    private val dialog: DramaDetailEpisodeSelect
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        // With the icon selected the favorite is cancelled; otherwise it is added.
        if (AppUtils.isTrue(dialog.binding?.ivCollect?.isSelected)) {
            AppManager.getInstance().favoriteRepository.cancelFavorite(
                dramaInfo.dramaId,
                CancelFavoriteEventHandler(dramaInfo, dialog)
            )
        } else {
            AppManager.getInstance().favoriteRepository.favorite(
                dramaInfo.dramaId,
                FavoriteEventHandler(dramaInfo, dialog)
            )
        }
    }
}
