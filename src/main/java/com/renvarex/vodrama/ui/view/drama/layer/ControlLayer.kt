package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.dialog.SpeedSettingDialog
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoLayer
import com.renvarex.vodrama.R
import java.lang.ref.WeakReference
import playback.PlaybackSettings

/**
 * The tap surface of the detail player: a tap pauses or resumes the episode. Each episode plays
 * at the speed chosen in [PlaybackSettings].
 */
class ControlLayer : VideoLayer() {

    /** The controls are locked; taps then do nothing. */
    var isLocked = false

    val controlsVisible: Boolean get() = isShowing

    /** The speed popup of this episode's full-screen layer. */
    val speedPopup: SpeedSettingDialog?
        get() = layerHost()?.findLayer(DetailDramaLayer::class.java)?.speedPopup

    override fun createView(parent: ViewGroup): View = FrameLayout(parent.context).apply {
        setOnClickListener {
            val player = player() ?: return@setOnClickListener
            if (isLocked) return@setOnClickListener
            if (player.isPlaying) player.pause() else player.start()
        }
    }

    override fun show() {
        super.show()
        currentRef = WeakReference(this)
    }

    /** Shows the speed the player now plays at. */
    fun updateSpeed() {
        val speed = player()?.speed ?: PlaybackSettings.speed
        val label = layerHost()?.findLayer(DetailDramaLayer::class.java)?.binding?.tvSpeed ?: return
        label.text = if (speed == 1.0f) label.context.getString(R.string.detail_speed) else "${speed}X"
    }

    override fun onPlayerEvent(event: Event) {
        if (event is StateStarted) {
            val player = player() ?: return
            if (player.speed != PlaybackSettings.speed) player.setSpeed(PlaybackSettings.speed)
            updateSpeed()
        }
    }

    companion object {
        /** The control layer last shown. */
        @JvmStatic
        var currentRef: WeakReference<ControlLayer>? = null
    }
}
