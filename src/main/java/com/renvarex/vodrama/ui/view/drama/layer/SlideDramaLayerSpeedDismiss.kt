package com.renvarex.vodrama.ui.view.drama.layer


class SlideDramaLayerSpeedDismiss(
    private val layer: SlideDramaLayer
) : () -> Unit {
    override fun invoke() {
        // Sensor switching returns whenever full screen is enabled; otherwise it
        // stays off.
        layer.getFullScreenLayer()?.setEnableToggleFullScreenBySensor(
            layer.hasFullScreenEnabled
        )
        layer.speedState = null
    }
}
