/*
 * Toggles the drama's favorite state from the collect button, treating the view's selected flag as
 * the current state: unselected sends favorite, selected sends cancelFavorite, each with a
 * callback that updates the model and button.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.EpisodeVideo

class CollectClick(private val layer: DetailDramaLayer) : (View) -> Unit {
    override fun invoke(view: View) {
        val video = layer.currentVideo() ?: return
        // Without a current video or its drama info the click is ignored.
        val dramaInfo = EpisodeVideo.getDramaInfo(video) ?: return
        if (!view.isSelected) {
            AppManager.getInstance().favoriteRepository.favorite(dramaInfo.dramaId, FavoriteCallback(dramaInfo,layer))
        } else {
            AppManager.getInstance().favoriteRepository.cancelFavorite(dramaInfo.dramaId, CancelFavoriteCallback(dramaInfo,layer))
        }
    }
}
