/*
 * Applies a chosen playback speed: stores it in PlaybackSettings, posts it on the default
 * EventBus, then closes the speed popup and drops its reference.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import event.EventMessage
import org.greenrobot.eventbus.EventBus
import playback.PlaybackSettings

class SpeedSelectedCallback(private val layer: DetailDramaLayer) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val message = EventMessage(200004, value)
        PlaybackSettings.speed = value
        EventBus.getDefault().post(message)
        layer.dismissSpeedPopup()
        layer.speedPopup = null
    }
}
