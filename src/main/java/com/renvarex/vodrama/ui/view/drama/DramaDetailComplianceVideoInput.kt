/*
 * Serializable intent extra carrying a drama list, the index to start from, a continuous-playback
 * flag and tracking fields. DramaDetailActivity picks the compliance fragment from the extra's
 * type alone. Only three of its fields have getters.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.model.DramaBean

import java.io.Serializable

class DramaDetailComplianceVideoInput(
    private val dramaItems: ArrayList<DramaBean>,
    private val currentDramaIndex: Int,
    private val continuesPlayback: Boolean,
    private val isTf: Boolean,
    private val tfScene: String?,
    private val tfTrackId: String?,
    private val fromPageKey: String,
    private val fromPageType: String
) : Serializable {
    /**
     * Returns the backing list itself rather than a copy.
     */
    fun getDramaItems(): List<DramaBean> {
        return dramaItems
    }

    fun getCurrentDramaIndex(): Int {
        return currentDramaIndex
    }

    fun getContinuesPlayback(): Boolean {
        return continuesPlayback
    }
}
