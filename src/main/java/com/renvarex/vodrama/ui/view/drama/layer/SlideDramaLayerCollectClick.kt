/*
 * Handles taps on the collect button by favoriting or unfavoriting the current episode's drama;
 * each repository call gets an event object that updates the model and the button only once the
 * outcome arrives.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.EpisodeVideo

class SlideDramaLayerCollectClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        // With no current episode or no drama info, the tap ends without any repository call.
        val video = layer.currentEpisode() ?: return
        val dramaInfo = EpisodeVideo.getDramaInfo(video) ?: return
        // The button's selected state tells whether the drama is already a favorite
        if (!view.isSelected) {
            AppManager.getInstance().favoriteRepository
                .favorite(dramaInfo.dramaId, SlideDramaLayerFavoriteEvent(dramaInfo, layer))
        } else {
            AppManager.getInstance().favoriteRepository
                .cancelFavorite(dramaInfo.dramaId, SlideDramaLayerCancelFavoriteEvent(dramaInfo, layer))
        }
    }
}
