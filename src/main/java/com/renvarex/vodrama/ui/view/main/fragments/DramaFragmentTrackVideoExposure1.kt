package com.renvarex.vodrama.ui.view.main.fragments

import com.renvarex.vodrama.base.point.TrackBuilder
import com.renvarex.vodrama.ui.model.EpisodeVideo

/**
 * Exposure needs a non-null video. It sets no content id or duration, and the episode id falls
 * back to the episode number.
 */
private class DramaFragmentTrackVideoExposure1(private val fragment: DramaFragment,private val video: EpisodeVideo):(TrackBuilder)-> Unit {
    override fun invoke(builder: TrackBuilder) {
        builder.setPageName(fragment.pageId)
        builder.setDramaId(video.dramaId)
        builder.setEpisodeTitle(video.episodeTitle)
        builder.setEpisodeId(video.episodeId ?: video.episodeNumber.toString())
    }
}
