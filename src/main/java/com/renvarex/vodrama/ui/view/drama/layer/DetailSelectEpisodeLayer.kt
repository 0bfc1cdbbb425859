package com.renvarex.vodrama.ui.view.drama.layer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.playerkit.player.playback.VideoLayer
import com.renvarex.vodrama.databinding.LayerSelectEpisodeBinding

/**
 * The strip under the detail player: opens the episode sheet; its right button clears the screen
 * of the drama's texts and buttons, or brings them back.
 */
class DetailSelectEpisodeLayer : VideoLayer() {
    private var screenCleared = false

    override fun createView(parent: ViewGroup): View {
        val binding = LayerSelectEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.tvLayer2AllSeries.setOnClickListener(EpisodeItemClick(this))
        binding.flLayer2ClearScreen.setOnClickListener {
            screenCleared = !screenCleared
            val host = layerHost() ?: return@setOnClickListener
            listOf(host.findLayer(DetailDramaLayer::class.java), host.findLayer(EpisodeInfoLayer::class.java)).forEach {
                if (screenCleared) it?.dismiss() else it?.show()
            }
        }
        return binding.root
    }
}
