/*
 * Callback that casts its argument to JSONObject, adds the drama id plus the fragment's tfTrack
 * and tfSource to it, and returns Unit.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import org.json.JSONObject

internal class TfTrackAction(private val drama: DramaItem, private val fragment: DramaDetailFragment) : (Any?) -> Any? {
    override fun invoke(json: Any?): Any? {
        val params = json as JSONObject
        params.put("duanju_id", drama.dramaId)
        params.put("track_id", fragment.tfTrack)
        params.put("scene", fragment.tfSource)
        return Unit
    }

}
