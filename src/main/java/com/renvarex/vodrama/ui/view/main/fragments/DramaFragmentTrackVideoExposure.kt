/*
 * Fills an exposure_video event with the page type and the episode's drama id and title; when
 * episodeId is missing, the episode number is sent as text instead.
 */
package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo

internal class DramaFragmentTrackVideoExposure(private val fragment: DramaFragment,private val video: EpisodeVideo):(TrackBuilder)-> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.pageType(fragment.pageId)
        builder.dramaId(video.dramaId)
        builder.episodeTitle(video.episodeTitle)
        builder.episodeId(video.episodeId ?: video.episodeNumber.toString())
    }
}
