/*
 * Writes the rendering-start JSON payload: the drama id, the fragment's tfTrack and tfSource under
 * track_id and scene, and the episode number.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.EpisodeVideo
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class TrackRendingStartLambda(val episode: EpisodeVideo?, val fragment: DramaDetailFragment) : Lambda<Unit>(1),
    (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        // The drama id is read through episodeInfo.dramaInfo. If any link in that chain is null,
        // org.json's put removes the key instead of storing a value.
        json.put("duanju_id", episode?.episodeInfo?.dramaInfo?.dramaId)
        json.put("track_id", fragment.tfTrack)
        json.put("scene", fragment.tfSource)
        json.put("episode_num", episode?.episodeInfo?.episodeNumber)
    }
}
