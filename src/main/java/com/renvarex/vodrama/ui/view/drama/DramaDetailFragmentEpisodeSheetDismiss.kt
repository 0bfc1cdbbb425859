/*
 * Releases any episode select dialog held by the fragment and drops the reference.
 */
package com.renvarex.vodrama.ui.view.drama

internal data class DramaDetailFragmentEpisodeSheetDismiss(
    private val fragment: DramaDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.episodeSelectDialog?.release()
        fragment.episodeSelectDialog = null
    }

}
