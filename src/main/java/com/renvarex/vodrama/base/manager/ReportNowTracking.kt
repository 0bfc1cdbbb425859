/*
 * Fills a playback-progress event with the video fields from the manager, the current position and
 * accumulated play time in seconds, and the episode length only when it is known.
 */
package com.renvarex.vodrama.base.manager

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class ReportNowTracking(
    private val manager: DramaReportManager,
    private val video: EpisodeVideo,
    private val cur: ReportSnapshot,
    private val duration: Long
) : (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        with(builder) {

            with(manager) { addVideoInfo(video) }
            put("position", cur.positionMs / 1000)

            // The current key and its play duration are read under the manager's lock. With no
            // current key the total is 0.
            val total = synchronized(manager) {
                val key = manager.currentKey
                if (key == null) 0L else manager.playDurationOf(key.episodeId, key.dramaId)
            }

            put("total_play_duration", total / 1000)
            if (duration > 0) {
                put("episode_duration", duration / 1000)
            }

        }
    }
}
