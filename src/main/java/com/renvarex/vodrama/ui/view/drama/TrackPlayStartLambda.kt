/*
 * Fills the play-start event with shared fragment parameters, a play_type label chosen from the
 * fragment's playSource, and the start position in whole seconds.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.TrackBuilder
import kotlin.jvm.internal.Lambda

internal class TrackPlayStartLambda(val fragment: DramaDetailFragment, val position: Long) : Lambda<Unit>(1),
    (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        DramaDetailFragment.fillTrackParams(fragment, builder)
        // Only the values 0, 1 and 2 have labels; any other playSource value passes null.
        builder.put("play_type", when (fragment.playSource) {
            0 -> "episode_auto_play"
            1 -> "drama_start"
            2 -> "episode_manual_switch"
            else -> null
        })
        builder.put("position", position.div(1000))
    }

}
