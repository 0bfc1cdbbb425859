/*
 * Leaves full screen on click; nothing happens when the layer has no controller.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

class ExitFullScreenClick(private val layer: DetailDramaLayer):(View)->Unit {
    override fun invoke(view: View) {
        layer.fullScreenController()?.exitFullScreen(true)
    }
}
