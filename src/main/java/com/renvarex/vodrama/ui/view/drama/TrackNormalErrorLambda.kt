/*
 * Fills a tracking event for a playback error: shared page parameters come first from
 * DramaDetailFragment.fillTrackParams, then the error's code and message, then the player position
 * in whole seconds.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.playback.VideoView
import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.util.AppUtils
import kotlin.jvm.internal.Lambda

internal class TrackNormalErrorLambda(val fragment: DramaDetailFragment, val error: StateError?, val videoView: VideoView) : Lambda<Unit>(1),
    (TrackBuilder) -> Unit {
    override fun invoke(builder: TrackBuilder) {
        DramaDetailFragment.fillTrackParams(fragment, builder)
        // If error or error.e is null, this stores the text "null", because Kotlin's toString on a
        // null receiver returns "null".
        builder.put("fail_code", error?.e?.code.toString())
        builder.put("fail_msg", error?.e?.message)
        builder.put("position", (AppUtils.longOrZero(videoView.player()?.getCurrentPosition()).div(1000)).toString())
    }
}
