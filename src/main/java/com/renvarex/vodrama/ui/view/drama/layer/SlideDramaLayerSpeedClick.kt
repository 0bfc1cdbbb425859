package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import com.renvarex.vodrama.ui.view.drama.DramaOverlayState
import playback.PlaybackSettings

class SlideDramaLayerSpeedClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Both layers are dismissed before the early returns, so they close even when no popup
        // opens.
        layer.dismiss()
        (layer.layerHost()?.findLayer(DramaPanelLayer::class.java) as DramaPanelLayer?)?.dismiss()
        val act = layer.activity() ?: return
        val anchor = layer.binding?.vLandSpeed ?: return
        // Closes any earlier popup so only one is open at a time.
        layer.speedState?.dismiss()
        // Keep the sensor from switching screen orientation while the speed popup is open
        layer.getFullScreenLayer()?.setEnableToggleFullScreenBySensor(false)
        layer.speedState = DramaOverlayState(
            host = act,
            selectedValue = PlaybackSettings.speed,
            onSelect = SlideDramaLayerSpeedSelected(layer),
            onDismiss = SlideDramaLayerSpeedDismiss(layer)
        ).also { it.show(anchor) }
    }
}
