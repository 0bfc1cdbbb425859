package com.renvarex.vodrama.ui.view.drama.layer


class SlideDramaLayerSpeedDismiss(
    private val layer: SlideDramaLayer
) : () -> Unit {
    override fun invoke() {
        // Sensor switching returns only with full screen enabled and double speed; otherwise it
        // stays off.
        layer.getFullScreenLayer()?.setEnableToggleFullScreenBySensor(
            layer.hasFullScreenEnabled && layer.isDoubleSpeed
        )
        layer.speedState = null
    }
}
