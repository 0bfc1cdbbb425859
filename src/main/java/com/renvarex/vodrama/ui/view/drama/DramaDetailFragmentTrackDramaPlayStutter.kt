/*
 * Fills a TrackBuilder for a playback stutter event with page and source fields from the fragment,
 * drama and episode details from the video, and the position and stutter values captured at
 * construction.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.orZero

internal data class DramaDetailFragmentTrackDramaPlayStutter(
    private val fragment: DramaDetailFragment,
    private val video: EpisodeVideo?,
    private val player: Player?,
    private val positionMs: Long,
    private val stutterReason: String,
    private val stutterDurationMs: Long,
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
            // A null episodeId falls back to the episode number as text, which is the string
            // "null" when video is null as well.
            episodeId(video?.episodeId ?: "${video?.episodeNumber}")
            // Duration and position are milliseconds divided down to whole seconds, so 65400 ms
            // gives 65; orZero turns a missing duration into 0.
            put("episode_duration", (player?.duration.orZero()) / 1000)
            put("position", positionMs / 1000)
            put("stutter_reason", stutterReason)
            put("stutter_duration", stutterDurationMs.toString())
        }
    }
}
