/*
 * Click handler that asks the layer's full-screen layer, if there is one, to toggle with true.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

class SlideDramaLayerFullScreenToggle(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        layer.getFullScreenLayer()?.toggle(true)
    }
}
