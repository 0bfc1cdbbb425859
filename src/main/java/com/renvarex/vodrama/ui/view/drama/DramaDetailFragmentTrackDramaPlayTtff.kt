/*
 * Fills a TrackBuilder for a time-to-first-frame event with the fragment's page and source fields
 * and the episode's ids and title, falling back to the episode number when episodeId is null.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.orZero

internal data class DramaDetailFragmentTrackDramaPlayTtff(
    private val fragment: DramaDetailFragment,
    private val video: EpisodeVideo?,
    private val player: Player?,
    private val ttffMs: Long,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val trackBuilder = p1 as TrackBuilder
        with(trackBuilder) {
            pageType(fragment.playPageType)
            dramaId(video?.dramaId)
            fromPageType(fragment.pageSource)
            fromPageKey(fragment.sourceId)
            dramaId(video?.dramaId)
            episodeTitle(video?.episodeTitle)
            episodeId(video?.episodeId ?: "${video?.episodeNumber}")
            // Duration is sent as whole seconds in a string, so 90500 ms becomes "90", while the
            // time to first frame stays in milliseconds.
            put("episode_duration", (player?.duration.orZero() / 1000).toString())
            put("time_to_first_frame", ttffMs.toString())
        }
    }
}
