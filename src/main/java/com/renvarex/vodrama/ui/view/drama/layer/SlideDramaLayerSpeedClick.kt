package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import app.dialog.SpeedSettingDialog

class SlideDramaLayerSpeedClick(
    private val layer: SlideDramaLayer
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The layer is dismissed before the early return, so it closes even when no popup opens.
        layer.dismiss()
        val act = layer.activity() ?: return
        // Closes any earlier popup so only one is open at a time.
        layer.speedState?.dismiss()
        // Keep the sensor from switching screen orientation while the speed popup is open
        layer.getFullScreenLayer()?.setEnableToggleFullScreenBySensor(false)
        layer.speedState = SpeedSettingDialog(act) { SlideDramaLayerSpeedSelected(layer)(it) }.apply {
            setOnDismissListener { SlideDramaLayerSpeedDismiss(layer)() }
            show()
        }
    }
}
