/*
 * On popup dismissal, resets the controller's restore speed to the layer default, disables its
 * popup, then closes and forgets the popup.
 */
package com.renvarex.vodrama.ui.view.drama.layer

class SpeedPopupDismissAction(private val layer: DetailDramaLayer) : () -> Unit {
    override fun invoke() {
        layer.fullScreenController()?.restoreSpeed = layer.defaultSpeed
        layer.fullScreenController()?.setPopupEnabled(false)
        layer.dismissSpeedPopup()
        layer.speedPopup = null
    }
}
