package com.renvarex.vodrama.ui.view.drama.layer

import callback.ActionCallback

class SlideDramaLayerSpeedDismiss(
    private val layer: SlideDramaLayer
) : ActionCallback {
    override fun invoke() {
        // Sensor switching returns only with full screen enabled and double speed; otherwise it
        // stays off.
        layer.getFullScreenLayer()?.setEnableToggleFullScreenBySensor(
            layer.hasFullScreenEnabled && layer.isDoubleSpeed
        )
        layer.speedState = null
    }
}
