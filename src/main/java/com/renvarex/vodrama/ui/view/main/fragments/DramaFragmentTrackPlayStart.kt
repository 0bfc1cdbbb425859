/*
 * Fills a drama_play_start event with the current episode's common fields plus the start position
 * in whole seconds, e.g. 4200 ms gives 4.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.base.point.TrackBuilder

internal class DramaFragmentTrackPlayStart(private val fragment: DramaFragment,private val position: Long):(TrackBuilder)-> Unit {
    override fun invoke(builder: TrackBuilder) {
        DramaFragment.fillVideoTrackParams(fragment, builder)
        builder.put("play_type", "drama_start")
        builder.put("position", position / 1000)
    }
}
