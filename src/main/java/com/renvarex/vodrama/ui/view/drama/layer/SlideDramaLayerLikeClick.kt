/*
 * Handles taps on the like button by liking or unliking the current episode's drama through the
 * favorite repository; each call gets an event object that updates the model and the button once
 * the outcome arrives.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.base.manager.AppManager
import com.renvarex.vodrama.ui.model.EpisodeVideo

class SlideDramaLayerLikeClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without a current episode or its drama info, the tap does nothing.
        val video = layer.currentEpisode() ?: return
        val dramaInfo = EpisodeVideo.getDramaInfo(video) ?: return
        // The button's selected state tells whether the drama is already liked
        if (!view.isSelected) {
            AppManager.getInstance().favoriteRepository
                .like(dramaInfo.dramaId, SlideDramaLayerLikeEvent(dramaInfo, layer))
        } else {
            AppManager.getInstance().favoriteRepository
                .cancelLike(dramaInfo.dramaId, SlideDramaLayerCancelLikeEvent(dramaInfo, layer))
        }
    }
}
