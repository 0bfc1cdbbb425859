/*
 * Serializable result holding the current drama item and a private continuous-playback flag.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaItem
import java.io.Serializable

class DramaDetailVideoOutput(
    var currentDramaItem: DramaItem,
    private val continuesPlayback: Boolean
) : Serializable
