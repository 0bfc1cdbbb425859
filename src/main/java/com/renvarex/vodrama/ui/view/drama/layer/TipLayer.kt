package com.renvarex.vodrama.ui.view.drama.layer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.playerkit.player.event.Event
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoLayer
import com.renvarex.vodrama.R
import com.renvarex.vodrama.databinding.LayerSpeedTipsBinding
import java.util.Locale

/** Tells for a few seconds that the episode plays faster or slower than normal. */
class TipLayer : VideoLayer() {

    /** A panel over the player: the tip stays away when an episode starts. */
    var suppressed = false
    private var binding: LayerSpeedTipsBinding? = null
    private val hideTip = Runnable { animateDismiss() }

    override fun createView(parent: ViewGroup): View {
        val binding = LayerSpeedTipsBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false)
        this.binding = binding
        return binding.root
    }

    override fun show() {
        val speed = player()?.speed ?: return
        if (speed == 1.0f) return
        super.show()
        val tip: TextView = binding?.tvSpeedTip ?: return
        tip.text = String.format(Locale.getDefault(), tip.context.getString(R.string.vevod_video_bottom_bar_card_speed_desc), speed)
        tip.removeCallbacks(hideTip)
        tip.postDelayed(hideTip, 3000L)
    }

    /** Fades the tip out. */
    fun animateDismiss() {
        val view = getView() ?: return
        view.animate().alpha(0f).withEndAction {
            dismiss()
            view.alpha = 1f
        }
    }

    override fun onPlayerEvent(event: Event) {
        if (event is StateStarted && !suppressed) show()
    }
}
