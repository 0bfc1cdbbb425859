/*
 * Decides for each rendered video whether the scene kit's FullScreenLayer may switch full screen
 * by device rotation. At the first frame the toggle is turned on only when sensorEnabled is set
 * and the picture is wider than tall; a stop turns it off.
 */
package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.InfoRenderingStart
import com.bytedance.playerkit.player.event.StateStopped
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.FullScreenLayer

/**
 * 重力感应全屏：页面可见时 [sensorEnabled] 为真（页面暂停时由页面关闭），只有横屏视频（[sensorToggleAllowed]）可由感应切换全屏。
 */
class FullScreenSensorLayer : VideoLayer() {

    var sensorEnabled = true

    val sensorToggleAllowed: Boolean
        get() {
            val player = player() ?: return false
            // 1920x1080 gives true; a square or 1080x1920 picture gives false, and with no player
            // it is false.
            return player.videoWidth > player.videoHeight
        }

    override fun createView(parent: ViewGroup): View? = null

    fun fullScreenLayer(): FullScreenLayer? = layerHost()?.findLayer(FullScreenLayer::class.java)

    override fun onPlayerEvent(event: Event) {
        when (event) {
            // The picture's size is known once rendering starts.
            is InfoRenderingStart ->
                fullScreenLayer()?.setEnableToggleFullScreenBySensor(sensorEnabled && sensorToggleAllowed)
            is StateStopped -> fullScreenLayer()?.setEnableToggleFullScreenBySensor(false)
        }
    }
}
