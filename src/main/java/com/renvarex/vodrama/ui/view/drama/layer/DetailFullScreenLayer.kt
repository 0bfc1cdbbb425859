package com.renvarex.vodrama.ui.view.drama.layer

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.playback.VideoLayer
import com.renvarex.vodrama.ui.model.DetailFullscreenHolder
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity

/**
 * Full screen of the detail player: the page turns to landscape and back. [scene] is the page's
 * full-screen state, shared by all its episodes. The layer draws nothing itself.
 */
class DetailFullScreenLayer(val scene: DetailFullscreenHolder) : VideoLayer() {

    /** The controls were locked when a popup opened; they are locked again when it closes. */
    var pendingRestore = false

    /** The speed a popup restores when it closes. */
    var restoreSpeed = 1.0f
    var speedEnabled = true
        private set
    var popupEnabled = false
        private set

    /** The device's rotation in whole quarter turns while full screen is on. */
    var orientationHelper: OrientationHelper? = null
        private set

    /** The orientation asked of the page; a popup over the player may hold it back. */
    var requestOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        set(value) {
            field = value
            activity()?.requestedOrientation = value
        }

    override fun createView(parent: ViewGroup): View? = null

    fun setSpeedEnabled(enabled: Boolean) {
        speedEnabled = enabled
    }

    fun setPopupEnabled(enabled: Boolean) {
        popupEnabled = enabled
    }

    fun enterFullScreen() {
        if (scene.isFullscreen) return
        scene.isFullscreen = true
        val context = context() ?: return
        orientationHelper = (orientationHelper ?: OrientationHelper(context)).also { it.enable() }
        layerHost()?.findLayer(DetailDramaLayer::class.java)?.refresh()
    }

    /** [force] turns the page to portrait even while a popup would hold the request back. */
    fun exitFullScreen(force: Boolean) {
        if (!scene.isFullscreen) return
        scene.isFullscreen = false
        orientationHelper?.disable()
        val activity = activity()
        if (force && activity is DramaDetailActivity) {
            activity.applyOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            requestOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        layerHost()?.findLayer(DetailDramaLayer::class.java)?.refresh()
    }

    override fun onBackPressed(): Boolean {
        if (!scene.isFullscreen) return false
        exitFullScreen(true)
        return true
    }

    class OrientationHelper(context: Context) : OrientationEventListener(context) {
        var isEnabled = false
            private set
        var orientation = ORIENTATION_UNKNOWN
            private set

        override fun onOrientationChanged(degrees: Int) {
            orientation = if (degrees == ORIENTATION_UNKNOWN) degrees else (degrees + 45) / 90 % 4 * 90
        }

        override fun enable() {
            super.enable()
            isEnabled = true
        }

        override fun disable() {
            super.disable()
            isEnabled = false
        }
    }

    companion object {
        /** The long-press speed-up is on in full screen. */
        @JvmStatic
        var fullScreenSpeedActive = false
    }
}
