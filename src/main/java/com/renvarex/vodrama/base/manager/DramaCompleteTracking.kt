/*
 * Fills a TrackBuilder for a completion event: the manager adds the video's fields first, then
 * played time and episode length are written as whole-second strings.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class DramaCompleteTracking(

    private val manager: DramaReportManager,
    private val video: EpisodeVideo,
    private val durationMs: Long,
    private val totalDuration: Long,
) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        with(builder) {
            with(manager) { addVideoInfo(video) }
            // Integer division truncates, so 5999 ms becomes "5".
            put("total_play_duration", (durationMs / 1000).toString())
            put("episode_duration", (totalDuration / 1000).toString())
        }
    }
}
