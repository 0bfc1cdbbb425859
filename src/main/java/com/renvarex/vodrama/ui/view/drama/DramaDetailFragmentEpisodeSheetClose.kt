/*
 * Adapts a two-argument callback to DramaDetailFragment.updateVideoLayout, converting the first
 * argument from any Number to Int and passing the second as a nullable VideoViewHolder.
 */
package com.renvarex.vodrama.ui.view.drama

import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder

internal data class DramaDetailFragmentEpisodeSheetClose(
    private val fragment: DramaDetailFragment,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val i =
            (p1 as Number).toInt()
        val videoViewHolder = p2 as VideoViewHolder?
        DramaDetailFragment.updateVideoLayout(
            fragment,
            i,
            videoViewHolder
        )
    }
}
