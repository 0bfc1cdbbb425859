/*
 * Fills one drama_play_ttff event with the page type, the video's drama and episode fields,
 * play_type home_feed and the time to first frame in milliseconds.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.bytedance.playerkit.player.Player
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import com.renvarex.vodrama.util.orZero as toLongOrZero

internal class DramaFragmentTrackDramaPlayTtff(private val fragment: DramaFragment,private val video: EpisodeVideo?,private val player: Player?,private val ttffMs: Long):(TrackBuilder)-> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType(fragment.pageId)
        builder.setContentId(video?.dramaId)
        builder.dramaId(video?.dramaId)
        builder.episodeTitle(video?.episodeTitle)
        builder.episodeId(video?.episodeId ?: video?.episodeNumber.toString())
        // Sent in whole seconds, e.g. 95500 ms gives 95.
        builder.put("episode_duration", (player?.duration.toLongOrZero() / 1000).toString())
        builder.put("ttff_ms", ttffMs.toString())
        builder.put("play_type", "home_feed")
    }
}
