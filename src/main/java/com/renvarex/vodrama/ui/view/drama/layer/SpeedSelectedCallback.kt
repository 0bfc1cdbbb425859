package com.renvarex.vodrama.ui.view.drama.layer

import gg.PlayerEvent
import jh.EventDispatcher
import z8.PlaybackSettings

class SpeedSelectedCallback(private val layer: DetailDramaLayer) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val message = PlayerEvent(200004, value, 4, 0)
        // The chosen speed is stored before the event is dispatched.
        PlaybackSettings.speed = value
        EventDispatcher.instance().dispatch(message)
        layer.dismissSpeedPopup()
        // The reference is cleared only after the popup is dismissed.
        layer.speedPopup = null
    }
}
