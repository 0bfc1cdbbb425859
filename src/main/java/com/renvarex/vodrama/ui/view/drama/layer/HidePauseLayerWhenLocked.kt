package com.renvarex.vodrama.ui.view.drama.layer

import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import kotlinx.coroutines.delay

/** Waits 200 ms, then hides the pause layer if the current episode is locked. */
suspend fun DetailDramaLayer.hidePauseLayerWhenLocked() {
    delay(200)
    // Read after the delay, so the episode current at that moment is checked.
    val video = currentVideo() ?: return
    val layerHost: VideoLayerHost = layerHost() ?: return
    val pauseLayer = layerHost.findLayer(PauseLayer::class.java)
    // Unlocked episodes leave the pause layer untouched.
    if (video.isLocked()) {
        pauseLayer?.setVisible(false)
        pauseLayer?.dismiss()
    }
}
