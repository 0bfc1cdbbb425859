/*
 * Fills the speed-change event with shared fragment parameters, the previous and new speeds as
 * text, and the playback position.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.base.point.TrackBuilder
import kotlin.jvm.internal.Lambda

internal class TrackSpeedChangeLambda(val fragment: DramaDetailFragment, val lastSpeed: Float, val speed: Float, val position: Long) : Lambda<Unit>(1),
    (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        DramaDetailFragment.fillTrackParams(fragment, builder)
        builder.put("prev_speed", lastSpeed.toString())
        builder.put("current_speed", speed.toString())
        // Converts milliseconds to whole seconds as text, so 61500 becomes "61".
        builder.put("position", position.div(1000).toString())
    }
}
