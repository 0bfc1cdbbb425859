/*
 * Fills the playback-interrupt event from values the caller captured when playback stopped: the
 * reason, the ids, the title, the durations, the progress text and the position. It also adds the
 * fragment's page type and its source page key and type.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo
import kotlin.jvm.internal.Lambda

internal class TrackPlayInterruptLambda(
    val reason: String,
    val dramaId: String,
    val episode: EpisodeVideo,
    val dur: Long,
    val playDurationMs: Long,
    val episodeNum: Int,
    val percentStr: String,
    val pos: Long,
    val fragment: DramaDetailFragment
) : Lambda<Unit>(1), (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.put("interrupt_reason", reason)
        builder.put("drama_id", dramaId)
        builder.setTitle(episode.episodeTitle)
        // Durations and the position arrive in milliseconds and are sent as whole seconds by
        // integer division, so 95800 becomes 95. They stay numbers, while episode_num is sent as
        // text.
        builder.put("episode_duration", dur.div(1000))
        builder.put("total_play_duration", playDurationMs.div(1000))
        builder.put("episode_num", episodeNum.toString())
        // When the episode has no id, the episode number as text is used instead, for example "7".
        builder.episodeId(episode.episodeId ?: episodeNum.toString())
        builder.put("interrupt_progress", percentStr)
        builder.put("position", pos.div(1000))
        builder.dramaId(dramaId)
        builder.pageType(fragment.playPageType)
        builder.fromPageKey(fragment.sourceId)
        builder.fromPageType(fragment.pageSource)
    }
}
