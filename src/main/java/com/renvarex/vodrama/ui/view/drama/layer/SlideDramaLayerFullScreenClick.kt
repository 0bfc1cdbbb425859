/*
 * Hides the full-screen text button, then asks the layer's full-screen layer, if there is one, to
 * toggle with true.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View

class SlideDramaLayerFullScreenClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        layer.binding?.tvFullScreen?.visibility = View.GONE
        layer.getFullScreenLayer()?.toggle(true)
    }
}
