/*
 * Writes the request-success JSON payload from the fragment's tfDramaId, tfTrack and tfSource
 * under duanju_id, track_id and scene. A null value drops its key.
 */
package com.renvarex.vodrama.ui.view.drama

import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class TrackTfRequestSuccessJsonLambda(val fragment: DramaDetailFragment) : Lambda<Unit>(1),
    (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("duanju_id", fragment.tfDramaId)
        json.put("track_id", fragment.tfTrack)
        json.put("scene", fragment.tfSource)
    }
}
