/*
 * Serializable bundle of the drama list, starting drama index, continuous-playback flag, tf scene
 * and track values, and source page key and type.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import java.io.Serializable

class DramaDetailVideoInput(
    dramaItems: ArrayList<DramaItem>,
    val currentDramaIndex: Int,
    val continuesPlayback: Boolean,
    val isTf: Boolean,
    val tfScene: String?,
    val tfTrackId: String?,
    val fromPageKey: String,
    val fromPageType: String,
) : Serializable {
    val dramaItems: List<DramaItem> = dramaItems
}
