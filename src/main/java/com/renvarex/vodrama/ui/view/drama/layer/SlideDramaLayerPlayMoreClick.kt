/*
 * Handles the play-more tap: it reports the current drama id with the layer's play-more listener,
 * then sends an analytics event.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import com.renvarex.vodrama.base.point.AnalyticsTracker
import android.view.View
import com.renvarex.vodrama.base.manager.ManagerFactory
import com.renvarex.vodrama.ui.model.EpisodeVideo

class SlideDramaLayerPlayMoreClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        // If the episode, the drama info or the id is missing, the report is skipped, but the
        // analytics event still fires.
        EpisodeVideo.getDramaInfo(layer.currentEpisode())?.dramaId?.let {
            ManagerFactory.actionReporter().reportPlayMore(it, layer.playMoreListener)
        }
        AnalyticsTracker.track("action_play_more_click") {}
    }
}
