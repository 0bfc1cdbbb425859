/*
 * Suspends 400 ms, dismisses the episode select dialog if it is showing, and exits full screen on
 * the given layer. It then waits another 300 ms before broadcasting the unlock-dialog action.
 */
package com.renvarex.vodrama.ui.view.drama

import com.renvarex.vodrama.ui.view.drama.layer.DetailFullScreenLayer
import com.renvarex.vodrama.util.AppUtils.isTrue
import com.renvarex.vodrama.util.AppUtils.sendLocalBroadcast
import kotlinx.coroutines.delay

internal suspend fun DramaDetailFragment.showEpisodePayDialog(
    currentLayer: DetailFullScreenLayer?,
) {
    delay(400)
    if (isTrue(episodeSelectDialog?.isShowing())) {
        episodeSelectDialog?.dismiss()
    }
    currentLayer?.exitFullScreen(true)
    delay(300)
    sendLocalBroadcast("action_unlock_dialog_show")
}
