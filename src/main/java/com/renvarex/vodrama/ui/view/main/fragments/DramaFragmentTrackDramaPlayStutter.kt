/*
 * Fills one drama_play_stutter event from the captured video, player and stall values, with the
 * fragment's page type and play_type home_feed.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.orZero as toLongOrZero

internal class DramaFragmentTrackDramaPlayStutter(private val fragment: DramaFragment,private val video: EpisodeVideo?,private val player: Player?,private val positionMs: Long,private val stutterReason: String,private val stutterDurationMs: Long):(TrackBuilder)-> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType(fragment.pageId)
        builder.setContentId(video?.dramaId)
        builder.dramaId(video?.dramaId)
        builder.episodeTitle(video?.episodeTitle)
        builder.episodeId(video?.episodeId ?: video?.episodeNumber.toString())
        builder.put("episode_duration", (player?.duration.toLongOrZero() / 1000).toString())
        // Position is sent in whole seconds, e.g. 12800 ms gives 12, while the stall duration
        // stays in milliseconds.
        builder.put("position", positionMs / 1000)
        builder.put("stutter_reason", stutterReason)
        builder.put("stutter_duration", stutterDurationMs.toString())
        builder.put("play_type", "home_feed")
    }
}
