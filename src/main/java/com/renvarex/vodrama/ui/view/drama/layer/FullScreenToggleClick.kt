/*
 * Toggles full screen for the drama layer, hiding the full-screen button before anything else.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.content.pm.ActivityInfo
import android.view.View

class FullScreenToggleClick(private val layer: DetailDramaLayer) : (View) -> Unit {
    override fun invoke(view: View) {
        layer.binding?.tvFullScreen?.visibility = View.GONE
        val fullscreenMgr = layer.fullScreenController() ?: return
        if (fullscreenMgr.scene.isFullscreen) {
            fullscreenMgr.exitFullScreen(true)
        } else {
            fullscreenMgr.enterFullScreen()
            val helper = fullscreenMgr.orientationHelper ?: return
            // The landscape direction follows the orientation helper. An enabled helper at
            // orientation 90 gives reverse landscape, and any other case gives plain landscape.
            // Without a helper, no orientation is requested.
            fullscreenMgr.requestOrientation =
                if (helper.isEnabled && helper.orientation == 90) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
