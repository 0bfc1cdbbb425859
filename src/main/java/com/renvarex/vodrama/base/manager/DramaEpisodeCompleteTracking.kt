/*
 * Fills a TrackBuilder for an episode-complete event: the manager's video fields first, then
 * played time and episode length as whole-second strings.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class DramaEpisodeCompleteTracking(private val manager: DramaReportManager, private val video: EpisodeVideo, private val durationMs: Long, private val totalDuration: Long) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        with(builder) {
            with(manager) { addVideoInfo(video) }
            // Milliseconds are truncated, so 1999 becomes "1".
            put("total_play_duration", (durationMs / 1000).toString())
            put("episode_duration", (totalDuration / 1000).toString())
        }
    }
}
