/*
 * Builds each feed page as a bare VideoView that fills the list cell, with a layer host carrying a
 * pause layer and an info layer. bind passes the item to the base holder, then reads the drama
 * from the item's episode and writes its title and record number into the info layer's views. A
 * player listener reacts to start events by calling startAtNetworkPosition with the player that
 * started.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.StateStarted
import com.bytedance.playerkit.player.playback.VideoLayer
import com.bytedance.playerkit.player.playback.VideoLayerHost
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.volc.vod.scenekit.ui.video.layer.PauseLayer
import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item
import com.renvarex.vodrama.databinding.LayoutSepcialModeLayerBinding
import com.renvarex.vodrama.ui.model.startAtNetworkPosition
import com.renvarex.vodrama.util.AppUtils

/**
 * A page of the teen / browse-only feed: the episode plays full screen with a play button when
 * paused and the drama's title and record number over it. Nothing here unlocks or pays.
 */
class SpecialModeViewHolder(parent: ViewGroup) : VideoViewHolder(VideoView(parent.context)) {

    private val videoView = itemView as VideoView
    private val infoLayer = SpecialModeLayer()

    init {
        // The item root gets RecyclerView's own layout params, full width and height, so each page
        // takes a whole cell.
        videoView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        VideoLayerHost(parent.context).apply {
            addLayer(PauseLayer())
            addLayer(infoLayer)
            attachToVideoView(videoView)
        }
        // This runs on every StateStarted event, not only the first, and passes the player carried
        // by that event.
        videoView.addPlayerListener(Player.Listener { if (it is StateStarted) videoView.startAtNetworkPosition(it.player()) })
    }

    override fun videoView(): VideoView = videoView

    override fun bind(item: Item) {
        super.bind(item)
        val dramaInfo = AppUtils.getEpisodeVideo(item)?.episodeInfo?.dramaInfo
        // binding stays null until createView has run; while it is null, the apply below does
        // nothing, so the texts are set only once the layer's view exists.
        infoLayer.show()
        infoLayer.binding?.apply {
            // A missing drama, title or record number shows as empty text rather than "null".
            tvLayer1Title.text = dramaInfo?.dramaTitle.orEmpty()
            tvRecordNumber.text = dramaInfo?.appRecordNumber.orEmpty()
        }
    }

    private class SpecialModeLayer : VideoLayer() {
        /**
         * Set by createView; null before the layer's view is inflated.
         */
        var binding: LayoutSepcialModeLayerBinding? = null

        override fun createView(parent: ViewGroup): View =
            LayoutSepcialModeLayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also { binding = it }.root
    }
}
