/*
 * Writes the playback-start JSON payload with the same keys as the rendering-start payload, but
 * here the drama id comes directly from episode.dramaId.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.EpisodeVideo
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class TrackStartJsonLambda(val episode: EpisodeVideo?, val fragment: DramaDetailFragment) : Lambda<Unit>(1),
    (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        // If the episode or its dramaId is null, org.json's put drops the key.
        json.put("duanju_id", episode?.dramaId)
        json.put("track_id", fragment.tfTrack)
        json.put("scene", fragment.tfSource)
        json.put("episode_num", episode?.episodeInfo?.episodeNumber)
    }
}
