/*
 * Adds the drama id, the fragment's tfTrack and tfSource, and the episode number to an error
 * JSONObject. With org.json, a null anywhere in the episode chain removes that key instead of
 * writing a value.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.EpisodeVideo
import org.json.JSONObject

internal data class DramaDetailFragmentTrackError(
    private val episode: EpisodeVideo?,
    private val fragment: DramaDetailFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val jsonObject =
            p1 as JSONObject
        with(jsonObject) {
            put("duanju_id", episode?.episodeInfo?.dramaInfo?.dramaId)
            put("track_id", fragment.tfTrack)
            put("scene", fragment.tfSource)
            put("episode_num", episode?.episodeInfo?.episodeNumber)
        }
    }
}
